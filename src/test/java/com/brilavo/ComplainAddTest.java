/*
 * Robolectric tests of the complaint form. They cover picking a region and cinema, adding images
 * from the album and the camera through PhotoPopup, viewing and deleting images in
 * StagePreviewActivity, and submitting to the StubServer from AppTestBase. Each test starts from a
 * fresh ComplainAdd with the media provider registered. It drives the screen by taps and by
 * activity results fed back through the shadow, then checks the toasts, the started intents, the
 * image list and what the server stored.
 */
package com.brilavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brilavo.activity.ComplainAdd;
import com.brilavo.activity.ComplainList;
import com.brilavo.activity.StagePreviewActivity;
import com.brilavo.bean.TicketInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import uk.co.senab.photoview.PhotoView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.util.ArrayList;

import javax.imageio.ImageIO;

public class ComplainAddTest extends AppTestBase {

	private ComplainAdd screen;
	private ShadowActivity shadow;

	/**
	 * The device's media scanner, which the host lacks: for a target below SDK 30, Intent hands
	 * the camera's file:// Uri to it and sends on the Uri it returns.
	 */
	public static class MediaScanner extends ContentProvider {

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// Whatever the method, it answers with a file Uri of the path in arg under
			// EXTRA_STREAM, so the camera's Uri comes back naming the same file.
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			// Returning true marks the provider as loaded.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void open() {
		// Registered before the activity is built, so the provider is in place from the first
		// camera request.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		// setup runs create, start and resume, so the form is on screen.
		screen = Robolectric.buildActivity(ComplainAdd.class).setup().get();
		shadow = shadowOf(screen);
	}

	private RecyclerView images() {
		return (RecyclerView) screen.findViewById(R.id.complain_image_recyclerView);
	}

	private static Uri image(File file) throws Exception {
		file.getParentFile().mkdirs();
		// A real 40 by 30 PNG, so the screen can decode it like a picked photo.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
		return Uri.fromFile(file);
	}

	/**
	 * Taps the last image slot, which is the add slot while fewer than five images are held.
	 */
	private PopupWindow tapAddSlot() {
		// Lays out the list first, so its last child is the current add slot.
		idle();
		click(images().getChildAt(images().getChildCount() - 1));
		// The application's shadow records the last PopupWindow shown.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup;
	}

	private void addFromAlbum(String name) throws Exception {
		addFromAlbum(image(new File(RuntimeEnvironment.getApplication().getCacheDir(), name)));
	}

	private void addFromAlbum(Uri picked) {
		PopupWindow popup = tapAddSlot();
		click(popup.getContentView().findViewById(R.id.dialog_select_from_album));
		// The popup is already closed once the album choice is tapped.
		assertFalse(popup.isShowing());
		ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
		// The album picker is started for a result with code 111, which receiveResult answers
		// below.
		assertEquals(111, album.requestCode);
		assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
		// Answers the album request as a picker would, with the image's Uri as data.
		shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
		idle();
	}

	private void type(String content, String contact) {
		((EditText) screen.findViewById(R.id.complain_content_editText)).setText(content);
		((EditText) screen.findViewById(R.id.complain_contact_editText)).setText(contact);
	}

	@Test
	public void submitsTextAndTwoAlbumImages() throws Exception {
		// Index 1 is the second cinema in AppTestBase's data, which the stored complaint must
		// name.
		pickRegionAndCinema(screen, 1);
		addFromAlbum("a.png");
		addFromAlbum("b.png");
		// Two images plus the add slot.
		assertEquals(3, images().getAdapter().getItemCount());
		// The content holds a space, a full-width comma and a % sign, so an exact match on the
		// server shows it was encoded exactly once; the spaces and newline of the contact must be
		// dropped.
		type("影厅 太吵，50%的时间听不清", " 138 0000\n");
		click(screen.findViewById(R.id.complain_submit_button));
		await(screen);

		assertEquals("投诉成功", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		JSONObject stored = server.complaints().getJSONObject(server.complaints().length() - 1);
		assertEquals(DEVICE, stored.getString("device"));
		assertEquals("体育影院", stored.getString("cinema"));
		assertEquals("影厅 太吵，50%的时间听不清", stored.getString("content"));
		// The contact arrives with its whitespace removed.
		assertEquals("1380000", stored.getString("contact"));
		// images counts the body parts that the POST carried.
		assertEquals(2, stored.getInt("images"));

		ComplainList list = Robolectric.buildActivity(ComplainList.class).setup().get();
		await(list);
		ListView rows = (ListView) list.findViewById(R.id.complain_list_listView);
		// The two complaints from startServer plus the new one; the new one is row 0 because the
		// list is newest first.
		assertEquals(3, rows.getCount());
		assertEquals("体育影院", ((TicketInfo) rows.getItemAtPosition(0)).name);
	}

	@Test
	public void albumImageIsSampledToItsSlotAndItsStreamsAreClosed() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// Kept in memory and served through the content resolver, so no file is involved.
		ImageIO.write(new BufferedImage(512, 384, BufferedImage.TYPE_INT_RGB), "png", png);
		int[] unclosed = new int[1];
		Uri picked = Uri.parse("content://album/1");
		// Each opened stream adds one and each close takes one off, however often the screen reads
		// the Uri.
		shadowOf(screen.getContentResolver()).registerInputStreamSupplier(picked, () -> {
			unclosed[0]++;
			return new FilterInputStream(new ByteArrayInputStream(png.toByteArray())) {
				@Override
				public void close() {
					unclosed[0]--;
				}
			};
		});
		addFromAlbum(picked);
		ImageView thumbnail = (ImageView) images().getChildAt(0);
		// The source is 512 pixels wide and is shown at 256, half its width.
		assertEquals(256, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
		// Zero means every stream the screen opened was also closed.
		assertEquals(0, unclosed[0]);
	}

	@Test
	public void missingCinemaContentOrContactIsRefused() throws Exception {
		// Content and contact are filled in, so the refusal comes from the missing cinema, which
		// is checked first.
		type("太吵", "138");
		click(screen.findViewById(R.id.complain_submit_button));
		assertEquals("请选择影院", ShadowToast.getTextOfLatestToast());
		// The cinema button refuses while no province is picked.
		click(screen.findViewById(R.id.cinema_button));
		assertEquals("请选择您所在省份", ShadowToast.getTextOfLatestToast());

		pickRegionAndCinema(screen, 1);
		type("", "138");
		click(screen.findViewById(R.id.complain_submit_button));
		assertEquals("请输入投诉内容", ShadowToast.getTextOfLatestToast());
		// A contact of only spaces and a newline counts as empty.
		type("太吵", " \n ");
		click(screen.findViewById(R.id.complain_submit_button));
		assertEquals("请留下联系方式", ShadowToast.getTextOfLatestToast());
		// Still only the two complaints from startServer, so no refused form reached the server.
		assertEquals(2, server.complaints().length());
	}

	@Test
	public void cameraImageIsAddedAndTheAddSlotGoesAtFive() throws Exception {
		PopupWindow popup = tapAddSlot();
		// Exit closes the popup without starting anything.
		click(popup.getContentView().findViewById(R.id.dialog_exit));
		assertFalse(popup.isShowing());
		assertEquals(null, shadow.getNextStartedActivityForResult());

		popup = tapAddSlot();
		click(popup.getContentView().findViewById(R.id.dialog_take_photo));
		// The camera is started with code 112, and the screen chooses the output Uri itself, under
		// the public DCIM folder.
		ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
		assertEquals(112, camera.requestCode);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertTrue(photo.getPath().startsWith(
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()));
		// Writes the photo where the camera would, since the result below carries no data and the
		// screen must read its own output Uri.
		image(new File(photo.getPath()));
		shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
		idle();
		// The photo plus the add slot.
		assertEquals(2, images().getAdapter().getItemCount());

		for (int i = 0; i < 4; i++) {
			addFromAlbum("p" + i + ".png");
		}
		// At five images the add slot is gone, so child 4 is the fifth image.
		assertEquals(5, images().getAdapter().getItemCount());
		click(images().getChildAt(4));
		Intent preview = shadow.getNextStartedActivityForResult().intent;
		assertEquals(StagePreviewActivity.class.getName(), preview.getComponent().getClassName());
		ArrayList<String> paths = preview.getStringArrayListExtra("DATA");
		assertEquals(5, paths.size());
		// The paths are Uri strings, and the camera photo, added first, comes first.
		assertEquals(photo.toString(), paths.get(0));
	}

	@Test
	public void previewDeletesTheCurrentImageAndReturnsTheRest() throws Exception {
		addFromAlbum("a.png");
		addFromAlbum("b.png");
		// Child 1 is the second image, b.png.
		click(images().getChildAt(1));
		ShadowActivity.IntentForResult open = shadow.getNextStartedActivityForResult();
		// The preview is opened for a result with code 113, with INDEX carrying the position of
		// the tapped image.
		assertEquals(113, open.requestCode);
		assertEquals(1, open.intent.getIntExtra("INDEX", -1));

		// Built from the intent the form sent, so it starts with what a real start would deliver.
		StagePreviewActivity preview = Robolectric.buildActivity(StagePreviewActivity.class, open.intent).setup().get();
		idle();
		ViewPager pager = (ViewPager) preview.findViewById(R.id.vp);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertTrue(pager.getChildAt(0) instanceof PhotoView);
		// nextBtn removes the image on display, here b.png.
		click(preview.findViewById(R.id.nextBtn));
		assertEquals(1, pager.getAdapter().getCount());
		// backBtn finishes with RESULT_OK and the remaining paths in DATA.
		click(preview.findViewById(R.id.backBtn));

		assertTrue(preview.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
		Intent rest = shadowOf(preview).getResultIntent();
		assertEquals(1, rest.getStringArrayListExtra("DATA").size());
		assertTrue(rest.getStringArrayListExtra("DATA").get(0).endsWith("a.png"));
		// The form takes the returned paths as its images, leaving a.png and the add slot.
		shadow.receiveResult(open.intent, Activity.RESULT_OK, rest);
		idle();
		assertEquals(2, images().getAdapter().getItemCount());
		// The last child is the add slot again, so the popup opens.
		tapAddSlot();
	}
}
