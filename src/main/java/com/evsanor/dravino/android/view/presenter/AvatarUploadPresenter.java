/*
 * Lets the user pick a gallery image or take a camera photo, optionally crop it in an external
 * crop activity, and upload it as a JPEG avatar. showPickPhotoMenu leads to takePhoto or
 * pickGalley, and their results must be forwarded to handleActivityResult. That method prepares
 * mTempUri and calls dropCrop, which either uploads directly or starts a crop under CROP_PHOTO.
 * uploadPhoto runs onUploadBitmap on an io thread, then onReloadAvatar or onUploadError on the
 * main thread. The shared state mTempUri, mCropFile and mAvatarUrl carries data between these
 * steps.
 */
package com.evsanor.dravino.android.view.presenter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.Toast;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.DataStorageHelper;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.graphics.ProfileAvatarParams;
import com.evsanor.dravino.android.core.net.AuthService;
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository;
import com.evsanor.dravino.android.core.resources.ResourceUrl;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.utils.multipart.MultipartUtility;
import com.evsanor.dravino.android.view.presenter.view.AvatarUploadView;
import com.evsanor.dravino.android.view.rx.RxProgressDialog;


import androidx.loader.content.CursorLoader;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import androidx.core.content.FileProvider;

import android.view.MenuInflater;

import androidx.appcompat.widget.PopupMenu;
import timber.log.Timber;

public class AvatarUploadPresenter {

	/**
	 * Request codes for startActivityForResult. The camera and the gallery both return under
	 * PICK_PHOTO.
	 */
	public static final int CROP_PHOTO = 2;
	public static final int PICK_PHOTO = 1;

	/**
	 * Cleared by uploadPhoto and set by onUploadBitmap only after a successful upload. If no
	 * upload happens, onReloadAvatar passes null to Glide.
	 */
	private String mAvatarUrl;
	private Context mContext;
	/**
	 * Empty file created in dropCrop for the crop app to write into. It is read and then deleted
	 * by handleActivityResult or by its polling timer.
	 */
	private File mCropFile;
	/**
	 * Image to crop or upload. takePhoto sets it to the camera's output, and handleActivityResult
	 * sets it to a copy of the picked content.
	 */
	private Uri mTempUri;

	private UserProfileRepository mUserRepository;

	private AvatarUploadView mAvatarUploadView;
	private Service mService;
	

	public AvatarUploadPresenter(AvatarUploadView avatarUploadView, UserProfileRepository userRepository, Service service, Context context) {
		mAvatarUploadView = avatarUploadView;
		mUserRepository = userRepository;
		mService = service;
		mContext = context;
	}

	/**
	 * Copies picked content into a cache temp file so a FileProvider URI can be granted to the
	 * crop activity. An IOException during the copy is logged and rethrown.
	 */
	private Uri copyPickFile(Uri uri) throws Exception {
		// The FileProvider authority used here and elsewhere is the app's package name.
		File output = File.createTempFile("avatar", ".jpg", DataStorageHelper.getCacheDir("temp"));
		String currentPhotoPath = output.getAbsolutePath();

		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		try {
			in = new BufferedInputStream(mContext.getContentResolver().openInputStream(uri));
			out = new BufferedOutputStream(new FileOutputStream(currentPhotoPath, false));

			byte[] buf = new byte[1024];
			int read;
			while ((read = in.read(buf)) != -1) {
				out.write(buf, 0, read);
			}
		} catch (IOException ie) {
			Timber.e(ie);
			throw ie;
		} finally {
			// Close failures are only logged, so a fully copied file still yields a URI.
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException ioe) {
				Timber.e(ioe);
			}
		}

		return FileProvider.getUriForFile(mContext, ServiceLocator.getInstance().getGeneralInfo().getPackageName(), output);
	}

	private void deleteCropFile() {
		if (mCropFile != null) {
			mCropFile.delete();
			mCropFile = null;
		}
	}

	/**
	 * If no activity answers the crop action, mTempUri is decoded and uploaded directly. Otherwise
	 * a square crop is requested and its result arrives under CROP_PHOTO.
	 */
	private void dropCrop() {
		if (mCropFile != null) {
			mCropFile.delete();
		}
		mCropFile = null;

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(mTempUri, "image/*");

		List<ResolveInfo> resInfoList = ServiceLocator.getInstance().getContext().getPackageManager().queryIntentActivities(intent, 0);
		if (resInfoList.isEmpty()) {
			try {
				Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), mTempUri);
				uploadPhoto(bitmap);
			} catch (Exception e) {
				Timber.tag("uploadPhoto").e(e);
				Toast.makeText(mContext, R.string.complete_action_faild, Toast.LENGTH_SHORT).show();
			}
		} else {
			// Requests a 350 by 350 pixel output with a 1:1 aspect ratio.
			int size = 350;
			intent.putExtra("outputX", size);
			intent.putExtra("outputY", size);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("scale", true);

			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

			boolean returnData = true;
			File cacheDir = DataStorageHelper.getCacheDir("");

			// When the cache dir exists and the crop file and its URI can be made, the crop app
			// writes into mCropFile and return-data is false. In every other case return-data
			// stays true, and the bitmap is expected in the "data" extra.
			if (cacheDir != null && cacheDir.exists()) {
				mCropFile = new File(cacheDir, "avatar_" + System.currentTimeMillis() + ".jpg");
				try {
					mCropFile.createNewFile();
					Uri cropUri = FileProvider.getUriForFile(mContext, ServiceLocator.getInstance().getGeneralInfo().getPackageName(), mCropFile);
					// Each resolved crop package gets read and write access to the FileProvider
					// URI, so whichever one the user picks can write the result.
					for (ResolveInfo resolveInfo : resInfoList) {
						String packageName = resolveInfo.activityInfo.packageName;
						mContext.grantUriPermission(packageName, cropUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
					}

					intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
					intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
					returnData = false;
				} catch (Throwable e) {
					Timber.e(e);
				}
			}
			intent.putExtra("return-data", returnData);

			try {
				mAvatarUploadView.startActivityForResult(intent, CROP_PHOTO);
			} catch (ActivityNotFoundException e) {
				Timber.e(e);
				uploadPhoto(null);
			} catch (Exception e) {
				Timber.tag("cropPhoto").e(e);
				Toast.makeText(mContext, R.string.complete_action_faild, Toast.LENGTH_SHORT).show();
			}
		}
	}

	private boolean hasCropData(Intent resultData) {
		return resultData != null && resultData.hasExtra("data");
	}

	/**
	 * Returns true for any item, so every click is consumed.
	 */
	private boolean onPickPhotoMenuItem(MenuItem item) {
		if (item.getItemId() == R.id.menu_photo) {
			takePhoto();
		} else if (item.getItemId() == R.id.menu_gallery) {
			pickGalley();
		}
		return true;
	}

	/**
	 * Runs on the io scheduler. A null bitmap is decoded from mTempUri, using the MediaStore DATA
	 * column path and falling back to getPath(). If decoding fails, including with
	 * OutOfMemoryError, the error is logged and the method returns without uploading or throwing.
	 * In that case the chain still completes.
	 */
	private void onUploadBitmap(Bitmap bitmap) throws Exception {
		int avatarSize = mAvatarUploadView.getAvatarView().getWidth();

		if (bitmap == null) {
			try {
				String[] proj = {MediaStore.Images.Media.DATA};
				CursorLoader loader = new CursorLoader(mContext, mTempUri, proj, null, null, null);
				Cursor cursor = loader.loadInBackground();
				String path = mTempUri.getPath();
				if (cursor != null) {
					try {
						int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						path = cursor.getString(columnIndex);
					} finally {
						cursor.close();
					}
				}

				bitmap = BitmapFactory.decodeFile(path);
			} catch (Exception e) {
				Timber.e(e);
			} catch (OutOfMemoryError e) {
				Timber.e(e);
			}
		}

		if (bitmap != null) {
			// Compressed as JPEG at quality 90 into a temp file, which the finally below deletes
			// once the upload attempt starts.
			File file = File.createTempFile("avatar", ".jpg", DataStorageHelper.getCacheDir("temp"));
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();

			String socialToken = AuthService.getOnlineToken(mService);
			// Without an online token nothing is uploaded and the upload fails.
			if (socialToken == null) {
				throw new IOException("No online token");
			}
			if (socialToken != null) {
				String uploadUrl = ResourceUrl.ONLINE_SERVICES.getServiceUrl(mService, socialToken, "social/UploadPhoto");

				boolean success = false;
				try {
					// If the io thread is interrupted, the upload or the profile refresh is
					// skipped and the method returns normally.
					if (!Thread.currentThread().isInterrupted()) {
						MultipartUtility multipart = new MultipartUtility(new URL(uploadUrl), false);
						try {
							multipart.addFilePart("PhotoFile", file.getName(), new FileInputStream(file), null);
							HttpURLConnection con = multipart.getConnection();
							// Only status 200 or 204 counts as success. Any other status throws,
							// and Completable routes the error to onUploadError.
							success = 200 == con.getResponseCode() || 204 == con.getResponseCode();
						} finally {
							multipart.close();
						}
						if (!success) {
							throw new IOException("Avatar upload failed");
						}

						if (success) {
							if (Thread.currentThread().isInterrupted()) {
								return;
							}

							// The profile refresh is subscribed without handlers. The avatar URL
							// is then built for the avatar view's width, read at the start of this
							// method.
							mUserRepository.getUserSocialProfile(mService, true, false).subscribe();
							mAvatarUrl = ProfileAvatarParams.getAvatarUrl(mService, avatarSize);
						}
					}
				} finally {
					file.delete();
				}
			}
		}
	}

	/**
	 * Runs on the main thread after a completed upload. It loads mAvatarUrl circle-cropped into
	 * the avatar view, using the popup_out_scale transition.
	 */
	private void onReloadAvatar() throws Exception {
		RequestBuilder builder = Glide.with(mAvatarUploadView.getAvatarView())
				.load(mAvatarUrl)
				.apply(new RequestOptions().circleCrop());
		builder.transition(GenericTransitionOptions.with(R.anim.popup_out_scale))
				.into(mAvatarUploadView.getAvatarView());

	}

	/**
	 * Every failure, including a missing token or a non-success status, shows the same
	 * network-error toast without logging the error.
	 */
	private void onUploadError(Throwable error) throws Exception {
		Toast.makeText(mContext, R.string.error_network_error, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Clearing mAvatarUrl first means a failed or skipped upload cannot reload an earlier avatar
	 * URL. The work runs on io and is composed with RxProgressDialog. Results are observed on the
	 * main thread.
	 */
	private void uploadPhoto(Bitmap bitmap) {
		mAvatarUrl = null;
		
		Completable.fromAction(() -> onUploadBitmap(bitmap))
				.subscribeOn(Schedulers.io())
				.compose(new RxProgressDialog<>(mContext))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onReloadAvatar, this::onUploadError);
	}

	/**
	 * Requests openable images. The result comes back under PICK_PHOTO with the picked URI in the
	 * intent data.
	 */
	public void pickGalley() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).addCategory(Intent.CATEGORY_OPENABLE)
				.setType("image/*");
		intent.putExtra("return-data", true);
		try {
			mAvatarUploadView.startActivityForResult(intent, PICK_PHOTO);
		} catch (ActivityNotFoundException e) {
			Timber.tag("pickGallery").e(e);
			Toast.makeText(mContext, R.string.complete_action_faild, Toast.LENGTH_SHORT).show();
		}
	}

	public void setService(Service service) {
		mService = service;
	}

	/**
	 * The menu items route to takePhoto or pickGalley through onPickPhotoMenuItem.
	 */
	public void showPickPhotoMenu() {
		PopupMenu popup = new PopupMenu(mContext, mAvatarUploadView.getAvatarView());
		new MenuInflater(mContext).inflate(R.menu.accounts_pick_photo, popup.getMenu());
		popup.setOnMenuItemClickListener(this::onPickPhotoMenuItem);

		// Shown anchored to the avatar view, unless it is already visible
		popup.show();
	}

	/**
	 * Creates an empty temp file as the camera's output target. If that fails, mTempUri stays null
	 * and EXTRA_OUTPUT is null.
	 */
	public void takePhoto() {
		mTempUri = null;
		try {
			mTempUri = FileProvider.getUriForFile(mContext, ServiceLocator.getInstance().getGeneralInfo().getPackageName(),
					File.createTempFile("avatar", ".jpg", DataStorageHelper.getCacheDir("temp")));
		} catch (Throwable e) {
			Timber.e(e);
		}

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mTempUri);
		intent.putExtra("return-data", true);
		try {
			mAvatarUploadView.startActivityForResult(intent, PICK_PHOTO);
		} catch (Throwable e) {
			Timber.tag("takePhoto").e(e);
			Toast.makeText(mContext, R.string.complete_action_faild, Toast.LENGTH_SHORT).show();
		}
	}

	public boolean handleActivityResult(int requestCode, Intent resultData) {
		if (requestCode == PICK_PHOTO) {
			// A returned content URI is copied to a FileProvider URI so the crop app can be
			// granted access. If the copy fails, the original URI is used.
			if (resultData != null && resultData.getData() != null) {
				try {
					mTempUri = copyPickFile(resultData.getData());
				} catch (Exception e) {
					Timber.tag("pickPhoto").e(e);
					mTempUri = resultData.getData();
				}
			}
			// Runs even without a data URI, as after a camera capture, so the crop uses mTempUri
			// as takePhoto set it.
			dropCrop();
		} else if (requestCode == CROP_PHOTO) {
			// Set when the timer takes ownership of mCropFile, so the finally block does not
			// delete the file while it is still being polled.
			boolean isLongCrop = false;
			try {
				if (hasCropData(resultData)) {
					uploadPhoto((Bitmap) resultData.getExtras().getParcelable("data"));
				} else if (mCropFile != null) {
					// The file was created empty in dropCrop, so a length of zero means the crop
					// app has not written yet.
					if (mCropFile.length() > 0) {
						Bitmap bitmap = BitmapFactory.decodeFile(mCropFile.getAbsolutePath());
						uploadPhoto(bitmap);
					} else {
						// The crop file may still be written; poll it for a while before giving up
						new CountDownTimer(7000, 1000) {
							@Override
							public void onTick(long millisUntilFinished) {
								Bitmap bitmap = BitmapFactory.decodeFile(mCropFile.getAbsolutePath());
								if (bitmap != null) {
									uploadPhoto(bitmap);
									cancel();
									deleteCropFile();
								}
							}
							
							@Override
							public void onFinish() {
								deleteCropFile();
							}
						}.start();
						isLongCrop = true;
					}
				}
			} finally {
				// The finally block also deletes the crop file when decoding or uploading throws.
				if (!isLongCrop) {
					deleteCropFile();
				}
			}
		}
		// Returns true only for the two request codes, so the caller can tell whether the result
		// was handled here.
		return requestCode == PICK_PHOTO || requestCode == CROP_PHOTO;
	}

}
