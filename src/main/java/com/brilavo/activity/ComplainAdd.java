/*
 * Runs a complaint form in which the user picks a province, city, district and cinema in turn,
 * each from a dialog filled by its own network request, then enters content and contact details
 * and can attach photos. The shared field nextStep records which request was started last, so
 * onRequestSuccess knows which dialog to open or whether the submission finished. Photos from the
 * camera or the gallery arrive in onActivityResult and are kept in imagePaths, whose last entry is
 * the one-character placeholder "1" for the add slot. buildUploadParams turns each real path into
 * a compressed JPEG body part, and submitComplain validates and encodes the text before posting
 * submitTask on the handler.
 */
package com.brilavo.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.brilavo.R;
import com.brilavo.adapter.ComplainImageAdapter;
import com.brilavo.bean.Brand;
import com.brilavo.bean.Category;
import com.brilavo.bean.Session;
import com.brilavo.bean.Venue;
import com.brilavo.util.BitmapLoader;
import com.brilavo.util.Logger;
import com.brilavo.util.ToastUtil;
import com.brilavo.util.http.request.CinemaListRequest;
import com.brilavo.util.http.request.CityListRequest;
import com.brilavo.util.http.request.ComplainSubmitRequest;
import com.brilavo.util.http.request.DistrictListRequest;
import com.brilavo.util.http.request.ProvinceListRequest;
import com.brilavo.widget.PhotoPopup;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 影投诉界面
 * 
 */
public class ComplainAdd extends NetworkActiviy implements View.OnClickListener {
	private ImageButton backButton;
	TextView provinceText;
	TextView cityText;
	TextView districtText;
	TextView cinemaText;

	private EditText contentInput;
	private EditText contactInput;
	private Button submitButton;

	Session selectedProvince;
	Brand selectedCity;
	Venue selectedDistrict;
	Category selectedCinema;

	ProvinceListRequest provinceList;
	CityListRequest cityList;
	DistrictListRequest districtList;
	CinemaListRequest cinemaList;

	private RecyclerView imageRecycler;
	private ComplainImageAdapter imageAdapter;
	private ArrayList imagePaths;
	/**
	 * Static, and set together with imageUri in gotoCamera; onActivityResult falls back to it for
	 * request 112 when imageUri is null.
	 */
	private static Uri cameraUri;
	private Uri imageUri;
	/**
	 * Path of the image just returned by the camera or gallery; addPendingImage inserts it into
	 * imagePaths.
	 */
	private String pendingPath;

	/**
	 * Holds one of the step codes below; each requestXxx method sets it right after starting its
	 * request, and onRequestSuccess dispatches on it.
	 */
	int nextStep;
	int stepSubmitted = 2;
	private int stepCinema = 1;
	private int stepProvince = 3;
	private int stepCity = 4;
	private int stepDistrict = 5;

	ComplainSubmitRequest pendingRequest;

	String complainContent;
	String contactInfo;
	String cinemaName;

	private Runnable submitTask = new ResultPollRunnable(this);
	private Handler handler = new Handler();

	PhotoPopup photoPopup;
	private String[] items;

	boolean firstLoad = true;

	private BitmapLoader imageUtil;

	/**
	 * 显示菜单
	 * 
	 * @param id
	 * @param anchor
	 */
	private void showPhotoMenu(int id, View anchor) {
		// Clears the previous target so a later camera result cannot reuse a stale URI unless
		// gotoCamera sets a new one.
		imageUri = null;
		photoPopup = new PhotoPopup(this, true);
		photoPopup.setAnchorView(anchor);
		photoPopup.setListener(new DialogActionListener(this));
		photoPopup.show();
	}

	private void addImageParam(RequestParams params, int index, String filePath) {
		try {
			Logger.logError("ComplainAdd", index + " getImageParams -->>  filePath:" + filePath);
			// A null path or the one-character placeholder "1" from imagePaths adds no part.
			if (filePath == null || filePath.length() == 1) {
				Logger.logError("ComplainAdd", "getImageParams -->>  filePath == null || filePath.length()==1");
				return;
			}

			Uri uri = Uri.parse(filePath);
			Bitmap bitmap = null;
			try {
				// If decoding throws, bitmap stays null and the image is skipped with only a log
				// entry, so the upload goes on without it.
				bitmap = BitmapLoader.decodeSampledBitmap(this, uri, 1);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (bitmap == null) {
				Logger.logError("ComplainAdd", "getImageParams -->>  bitmap == null");
			} else {
				// Compress the image
				ByteArrayOutputStream out = new ByteArrayOutputStream();

				int bitmapSize = BitmapLoader.getBitmapByteCount(bitmap);
				Logger.logError("ComplainAdd", "getImageParams -->>  bitmapSize:" + bitmapSize);

				if (bitmapSize > 200 * 1024) {
					// Quality rises as the bitmap grows: at 409600 bytes 20480000/409600 is 50,
					// (100-50)/3 is 16, so quality is 84; at 4096000 bytes it is 100-(100-5)/3 =
					// 69. Integer division keeps every step whole.
					int percentage = 100 - (100 - 200 * 1024 * 100 / bitmapSize) / 3;

					if (percentage < 30) {
						percentage = 30;
					}

					Logger.logError("ComplainAdd", "getImageParams -->>  quality:" + percentage);
					bitmap.compress(Bitmap.CompressFormat.JPEG, percentage, out);
				} else {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				}

				try {
					out.flush();
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

				ByteArrayInputStream stream = new ByteArrayInputStream(out.toByteArray());
				// Parts are named "f" plus the index, so the first real image goes up as "f1",
				// with its byte length from the compressed stream.
				params.addBodyParameter("f" + index, stream, out.size());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String stripWhitespace(String content) {

		String dest = "";

		if (content != null) {
			// The \s* alternative matches any run of whitespace, so all spaces, tabs and line
			// breaks are dropped: "a b\n c" becomes "abc".
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");

			Matcher m = p.matcher(content);
			dest = m.replaceAll("");
		}

		return dest;
	}

	private void requestProvinces() {
		provinceList = new ProvinceListRequest();
		startRequest(provinceList);
		nextStep = stepProvince;
	}

	private void requestCities() {
		if (selectedProvince != null) {
			// The next dialog's request is keyed by the key of the item chosen one level up, so
			// the order is province, city, district, cinema.
			cityList = new CityListRequest(selectedProvince.key);
			startRequest(cityList);
			nextStep = stepCity;
		}
	}

	private void requestDistricts() {
		if (selectedCity != null) {
			districtList = new DistrictListRequest(selectedCity.key);
			startRequest(districtList);
			nextStep = stepDistrict;
		}
	}

	final void requestCinemas() {
		// All three region choices must be set, or nothing is requested and nextStep keeps its old
		// value.
		if (selectedProvince != null && selectedCity != null && selectedDistrict != null) {
			cinemaList = new CinemaListRequest(selectedProvince.key, selectedCity.key, selectedDistrict.key);
			startRequest(cinemaList);
			nextStep = stepCinema;
		}
	}

	final void submitComplain() {
		if (selectedCinema == null) {
			showToast("请选择影院");
		} else {
			// 影院名称
			cinemaName = selectedCinema.label;

			// 投诉内容
			complainContent = contentInput.getText().toString();

			// 联系信息
			contactInfo = contactInput.getText().toString();

			// 联系信息过滤空格空行
			contactInfo = stripWhitespace(contactInfo);

			if (ToastUtil.isEmpty(complainContent)) {
				showToast("请输入投诉内容");
			} else if (ToastUtil.isEmpty(contactInfo)) {
				showToast("请留下联系方式");
			} else {
				Logger.logDebug("getComplainAdd", complainContent);

				// Each value is URL-encoded twice, so the "%" signs from the first pass become
				// "%25": "a b" turns into "a+b" and then "a%2Bb".
				complainContent = URLEncoder.encode(complainContent);
				complainContent = URLEncoder.encode(complainContent);

				Logger.logDebug("getComplainAdd", complainContent);

				contactInfo = URLEncoder.encode(contactInfo);
				contactInfo = URLEncoder.encode(contactInfo);

				cinemaName = URLEncoder.encode(cinemaName);
				cinemaName = URLEncoder.encode(cinemaName);

				// 启动线程提交投诉
				firstLoad = true;
				showProgressDialog("加载中");
				// The submission itself runs in submitTask after a 100 ms delay, once the progress
				// dialog is showing.
				handler.postDelayed(submitTask, 100);
			}
		}
	}

	/**
	 * 对话框显示影院
	 */
	private void showCinemaDialog() {
		if (cinemaList == null) {
			showToast("请选择您所在地区");
		} else {
			// The items array is shared by all four dialogs and rebuilt each time, so its
			// positions match the request list it came from.
			items = new String[cinemaList.items.size()];
			int i = 0;
			for (Category item : cinemaList.items) {
				items[i++] = item.label;
			}
			new AlertDialog.Builder(this).setTitle("请选择要投诉的影院").setItems(items, new CinemaPickListener(this)).show();
		}
	}

	/**
	 * 对话框显示省份
	 */
	private void showProvinceDialog() {
		// Called only from onRequestSuccess after requestProvinces, so provinceList is set; the
		// city and district dialogs rely on the same order.
		items = new String[provinceList.items.size()];
		int i = 0;
		for (Session item : provinceList.items) {
			items[i++] = item.label;
		}
		new AlertDialog.Builder(this).setTitle("请选择所在省份").setItems(items, new ProvincePickListener(this)).show();
	}

	/**
	 * 对话框显示城市
	 */
	private void showCityDialog() {
		items = new String[cityList.items.size()];
		int i = 0;
		for (Brand item : cityList.items) {
			items[i++] = item.label;
		}
		new AlertDialog.Builder(this).setTitle("请选择所在城市").setItems(items, new CityPickListener(this)).show();
	}

	/**
	 * 对话框显示地区
	 */
	private void showDistrictDialog() {
		items = new String[districtList.items.size()];
		int i = 0;
		for (Venue item : districtList.items) {
			items[i++] = item.label;
		}
		new AlertDialog.Builder(this).setTitle("请选择所在区县").setItems(items, new DistrictPickListener(this)).show();
	}

	final RequestParams buildUploadParams() {
		RequestParams params = new RequestParams();
		// Paths are numbered from 1 in list order; the trailing placeholder "1" is passed too but
		// skipped by addImageParam.
		if (imagePaths != null && imagePaths.size() > 0) {
			int i = 1;
			for (Object item : imagePaths) {
				String path = (String) item;
				addImageParam(params, i++, path);
			}
		}
		firstLoad = false;
		return params;
	}

	private Uri createImageUri() {
		String ticketverify = Environment.getExternalStorageDirectory().toString() + File.separator + "ticketverify" + File.separator + "image";
		int sdkVersion = Build.VERSION.SDK_INT;
		// From API 8 on, the photo goes to the public DCIM/Camera folder instead of the app's own
		// folder on external storage.
		if (sdkVersion >= Build.VERSION_CODES.FROYO) {
			ticketverify = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/" + "Camera";
		}

		// The current time in milliseconds names the file; it is not created here, since the
		// camera app writes to this URI through EXTRA_OUTPUT.
		String fileName = System.currentTimeMillis() + ".jpg";
		File out = new File(ticketverify);
		if (!out.exists()) {
			out.mkdirs();
		}

		if (!out.exists()) {
			Logger.logVerbose("ComplainAdd", "getNewImageUri -->>  !out.exists() out:" + out);
		}

		out = new File(ticketverify, fileName);
		if (!out.exists()) {
			Logger.logVerbose("ComplainAdd", "getNewImageUri -->>  !out.exists() out:" + out);
		}
		return Uri.fromFile(out);
	}

	private void addPendingImage() {
		// Inserts before the last entry so the placeholder stays last; with four photos plus the
		// placeholder, a fifth photo makes six entries and the placeholder is dropped, capping the
		// list at five photos.
		if (pendingPath != null && imagePaths.size() > 0) {
			imagePaths.add(imagePaths.size() - 1, pendingPath);
			if (imagePaths.size() > 5) {
				imagePaths.remove(imagePaths.size() - 1);
			}
			imageAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onRequestSuccess() {
		super.onRequestSuccess();

		if (nextStep == stepSubmitted) {
			showToast("投诉成功");
			finish();
		} else if (nextStep == stepProvince) {
			showProvinceDialog();
		} else if (nextStep == stepCity) {
			showCityDialog();
		} else if (nextStep == stepDistrict) {
			showDistrictDialog();
		} else if (nextStep == stepCinema) {
			showCinemaDialog();
		}
	}

	public void previewImage(int index) {
		String path = (String) imagePaths.get(index);
		// Tapping the placeholder opens the photo menu; tapping a real image opens the preview,
		// whose edited list comes back under request code 113.
		if (path == null || path.length() == 1) {
			showPhotoMenu(index, imageRecycler);
		} else {
			Intent intent = new Intent(this, StagePreviewActivity.class);
			intent.putExtra("INDEX", index);
			intent.putExtra("DATA", imagePaths);

			startActivityForResult(intent, 113);
		}
	}

	@Override
	protected void onRequestFailure() {
		super.onRequestFailure();

		if (nextStep == stepSubmitted) {

		} else if (nextStep == stepCinema) {

		}
	}

	public void gotoCamera() {
		Logger.logError("gotoAlbum", "gotoCamera --------------->>> ");
		cameraUri = null;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		imageUri = createImageUri();
		cameraUri = imageUri;
		Logger.logDebug("getNewImageUri", "mImageUri:" + imageUri);

		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, 112);
	}

	public void gotoAlbum() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		intent.setType("image/*");
		startActivityForResult(intent, 111);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes: 111 gallery, 112 camera, 113 preview; cancelled results change nothing.
		if (resultCode == RESULT_OK) {
			if (requestCode == 111) {
				// The gallery result's content URI is kept as a string, the same form
				// addImageParam later parses.
				imageUri = data.getData();
				pendingPath = imageUri.toString();

				Logger.logVerbose("ComplainAdd", "onActivityResult ALBUM -->>  filePath:" + pendingPath);
				addPendingImage();
			} else if (requestCode == 112) {

				if (imageUri == null) {
					Logger.logVerbose("ComplainAdd", "onActivityResult CAREMA -->>      mImageUri != null");
					if (cameraUri != null) {
						imageUri = cameraUri;
					}
				}

				if (data != null) {
					Logger.logVerbose("ComplainAdd", "onActivityResult CAREMA -->>      data != null");
				}

				if (imageUri != null) {
					pendingPath = imageUri.toString();
					addPendingImage();
				}

				Logger.logVerbose("ComplainAdd", "onActivityResult CAREMA -->>  filePath:" + pendingPath);

			} else if (requestCode == 114) {

			} else if (requestCode == 113) {
				ArrayList newList = data.getStringArrayListExtra("DATA");
				// The list is rebuilt from the preview's "DATA" extra: the placeholder goes in
				// first and every returned path is inserted before it, then the same five-entry
				// cap applies.
				imagePaths.clear();
				imagePaths.add("1");
				if (newList != null) {
					Logger.logError("onActivityResult", "newList:" + newList.size());

					for (Object object : newList) {
						String path = (String) object;
						imagePaths.add(imagePaths.size() - 1, path);
					}
				} else {
					Logger.logError("onActivityResult", "newList == null");
				}

				if (imagePaths.size() > 5) {
					imagePaths.remove(imagePaths.size() - 1);
				}

				imageAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.province_button:
			requestProvinces();
			break;
		case R.id.city_button:
			// Each selector button checks its higher levels first and shows a toast naming the
			// first one still missing.
			if (selectedProvince == null) {
				showToast("请选择您所在省份");
			} else {
				requestCities();
			}
			break;
		case R.id.district_button:
			if (selectedProvince == null) {
				showToast("请选择您所在省份");
			} else if (selectedCity == null) {
				showToast("请选择您所在城市");
			} else {
				requestDistricts();
			}
			break;
		case R.id.cinema_button:
			if (selectedProvince == null) {
				showToast("请选择您所在省份");
			} else if (selectedCity == null) {
				showToast("请选择您所在城市");
			} else if (selectedDistrict == null) {
				showToast("请选择您所在区县");
			} else {
				requestCinemas();
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_complain_add);

		tag = "ComplainAdd";

		imageUtil = new BitmapLoader(this);

		backButton = (ImageButton) findViewById(R.id.back_button);
		provinceText = (TextView) findViewById(R.id.province_textView);
		cityText = (TextView) findViewById(R.id.city_textView);
		districtText = (TextView) findViewById(R.id.district_textView);
		cinemaText = (TextView) findViewById(R.id.cinema_textView);
		contentInput = (EditText) findViewById(R.id.complain_content_editText);
		contactInput = (EditText) findViewById(R.id.complain_contact_editText);
		submitButton = (Button) findViewById(R.id.complain_submit_button);

		backButton.setOnClickListener(new ComplainBackListener(this));
		// The submit button's listener is created with this activity; submitComplain is the entry
		// point that checks the cinema and the text fields.
		submitButton.setOnClickListener(new CinemaButtonListener(this));

		imagePaths = new ArrayList();

		imageRecycler = (RecyclerView) findViewById(R.id.complain_image_recyclerView);
		imageRecycler.setHorizontalFadingEdgeEnabled(false);

		LinearLayoutManager lm = new LinearLayoutManager(this);
		lm.setOrientation(LinearLayoutManager.HORIZONTAL);

		imageRecycler.setLayoutManager(lm);

		imageAdapter = new ComplainImageAdapter(this);

		imageRecycler.setAdapter(imageAdapter);

		// The list starts with only the add-slot placeholder, which the adapter shows from the
		// start.
		imagePaths.add("1");

		imageAdapter.setImages(imagePaths);
		imageAdapter.notifyDataSetChanged();

		// 设置活动界面方向为竖向，不发生旋转
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
