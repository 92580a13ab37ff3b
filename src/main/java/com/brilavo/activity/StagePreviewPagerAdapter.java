/*
 * Pages through StagePreviewActivity.itemList with one zoomable PhotoView per entry. Each page is
 * decoded from its entry, added to the container, and removed when the pager drops it. Because
 * getItemPosition always answers POSITION_NONE, every notifyDataSetChanged rebuilds all pages,
 * which keeps the pager in step after entries leave the list. Only the ViewGroup overloads do
 * work.
 */
package com.brilavo.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.brilavo.util.BitmapLoader;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;

class StagePreviewPagerAdapter extends PagerAdapter implements OnPhotoTapListener {

	final StagePreviewActivity stagePreviewActivity;

	StagePreviewPagerAdapter(StagePreviewActivity stagePreviewActivity) {
		super();
		this.stagePreviewActivity = stagePreviewActivity;
	}

	@Override
	public int getCount() {
		return stagePreviewActivity.itemList.size();
	}

	@Override
	public void startUpdate(View container) {

	}

	@Override
	public void destroyItem(View container, int position, Object object) {

	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public Object instantiateItem(View container, int position) {
		return null;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoView photo = new PhotoView(stagePreviewActivity);
		// Each entry must be a Uri string the content resolver can open. Type 0 asks BitmapLoader
		// for the 1024-pixel bound.
		String filePath = (String) stagePreviewActivity.itemList.get(position);
		Uri uri = Uri.parse(filePath);
		Bitmap bitmap = BitmapLoader.decodeSampledBitmap(stagePreviewActivity,
				uri, 0);
		photo.setImageBitmap(bitmap);
		container.addView(photo);
		photo.setOnPhotoTapListener(this);
		return photo;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((PhotoView) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are the PhotoView objects themselves, so matching is by identity.
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
	}
}
