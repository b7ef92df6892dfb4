/*
 * Loads images and file icons into ImageViews for one fragment through Glide and ImageLoader.
 * Thumbnail URLs are built by appending image-processing query strings (imageView2, imageMogr2,
 * imageInfo) to the source url, and target sizes come from the screen size or from image metadata.
 * setScaledCover depends on queryImageInfo. That method fetches the metadata on the network
 * executor, parses it into QNImageInfo and returns it on the main thread through
 * ImageInfoCallback. setAppExecutors must be called before that path can reach the network.
 */
package com.pritania.app.android.travel.support.binding;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pritania.app.android.travel.ImageLoader;
import com.pritania.app.android.travel.R;
import com.pritania.app.android.travel.support.AppExecutors;
import com.pritania.app.android.travel.support.glide.CircleCropTransform;
import com.pritania.app.android.travel.support.glide.CoverCheckStatusTransform;
import com.pritania.app.android.travel.support.glide.DownloadCompletedTransform;
import com.pritania.app.android.travel.util.ObjectsUtil;
import com.pritania.app.android.travel.util.comm.ScreenUtils;
import com.pritania.app.android.travel.util.comm.SizeUtils;
import com.pritania.uikit.ui.geometry.FileHasher;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.nornelin.rfilepicker.utils.FileTypeUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

public class FragmentBindingAdapters {
	/**
	 * Every Glide request is scoped to this fragment, and the error callback checks isAdded()
	 * before touching the view.
	 */
	final Fragment fragment;
	/**
	 * Stays null until setAppExecutors is called, and while null queryImageInfo reports code -222
	 * at once.
	 */
	private AppExecutors appExecutors;
	/**
	 * One client per adapter instance, reused by every imageInfo query.
	 */
	private OkHttpClient httpClient = new OkHttpClient();

	public FragmentBindingAdapters(Fragment fragment) {
		this.fragment = fragment;
	}

	public void setAppExecutors(AppExecutors appExecutors) {
		this.appExecutors = appExecutors;
	}

	/**
	 * 封面图片
	 *
	 */
	public void setCoverImage(ImageView imageView, String url, String isdeleted, int showStyle) {
		// Both branches ask the server for a crop of screen width by 200dp in pixels and override
		// the decode to the same size. Style 1 adds CoverCheckStatusTransform(isdeleted) after
		// CenterCrop, while other styles use plain centerCrop and cache only the transformed
		// resource.
		Timber.d("--------setCoverImage waterText:%s", isdeleted);
		int screenWidth = ScreenUtils.getScreenWidth();
		int screenHeight = ScreenUtils.getScreenHeight();
		try {

			if (1 == showStyle) {
				//封面
				String thumbnailUrl = url + "?imageView2/1/w/" + screenWidth + "/h/" + SizeUtils.dp2px(200);

				// The background colour shows through until the placeholder or image is drawn.
				imageView.setBackgroundResource(R.color.jx_default_img_bg);

				ImageLoader.with(fragment).load(thumbnailUrl).transform(new MultiTransformation<>(new CenterCrop(), new CoverCheckStatusTransform(isdeleted))).placeholder(new ColorDrawable(Color
					.rgb(
						238,
						242,
						247))).error(R.drawable.ic_default_error).override(screenWidth,
					SizeUtils.dp2px(200)).into(imageView);
			} else {
				String thumbnailUrl = url + "?imageView2/1/w/" + screenWidth + "/h/" + SizeUtils.dp2px(200);
				imageView.setBackgroundResource(R.color.jx_default_img_bg);

				ImageLoader.with(fragment).load(thumbnailUrl).centerCrop().placeholder(new ColorDrawable(Color.rgb(238,242,247))).error(R.drawable.ic_default_error).diskCacheStrategy
					(DiskCacheStrategy.RESOURCE).override(screenWidth, SizeUtils.dp2px(200)).into(imageView);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 需要指定图片的宽高  并且按照宽高比裁剪
	 *
	 */

	public void setSizedImage(ImageView imageView, String url, int picWidth, int picHeight) {
		// A zero dimension returns before the ratio division and leaves the view untouched.
		if (picHeight == 0 || picWidth == 0) return;
		float imgWidth = picWidth;
		float imgHeight = picHeight;
		int screenWidth = ScreenUtils.getScreenWidth();
		float ratio = imgWidth / imgHeight;
		float adaptH = screenWidth / ratio;
		// Example with screen 1080 and picture 2160x1080: ratio is 2 and adaptH is 540, so the
		// view becomes 1080x540. A narrower picture keeps its own size.
		if (imgWidth > screenWidth) {
			imgHeight = adaptH;
			imgWidth = screenWidth;
		} else if (imgWidth == screenWidth) {
			imgHeight = adaptH;
			imgWidth = screenWidth;
		}

		// Widths under 10px are treated as unusable and replaced by screen width with the
		// ratio-derived height.
		if (imgWidth < 10) {
			imgHeight = adaptH;
			imgWidth = screenWidth;
		}
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		//设置当前控件布局的高度
		params.width = (int)imgWidth;
		params.height = (int)imgHeight;
		//将设置的布局参数赋值给当前控件布局对象
		imageView.setLayoutParams(params);
		// The server crop size and the override below use the same pixel size as the new layout
		// params, so the bitmap matches the view.
		String thumbnailUrl = url + "?imageView2/1/w/" + (int)imgWidth + "/h/" + (int)imgHeight;

		ImageLoader.with(fragment).load(thumbnailUrl).placeholder(R.drawable.ic_default_loading).error(R.drawable.ic_default_error).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().override((int)imgWidth,
			(int)imgHeight).into(imageView);
	}

	/**
	 * 头像图片
	 */
	public void setAvatar(final ImageView imageView, String url) {
		int w = SizeUtils.dp2px(100);
		int h = SizeUtils.dp2px(100);
		// An empty url, any url containing "null", or a bare "/" shows the bundled default avatar
		// instead of making a request.
		if (ObjectsUtil.isEmpty(url) || url.indexOf("null") > -1 || "/".equals(url)) {

			ImageLoader.with(fragment).load(R.drawable.ico_default_avatar).centerCrop().circleCrop().into(imageView);
			return;
		}
		// The server thumbnail is 100 pixels square, while the decode override is 100dp.
		String thumbnailUrl = url + "?imageView2/1/w/" + 100 + "/h/" + 100;

		ImageLoader.with(fragment).load(thumbnailUrl).override(w, h).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop().error(R.drawable.ico_default_avatar).into(imageView);
	}

	/**
	 * 头像图片
	 */
	public void setSmallAvatar(final ImageView imageView, String url) {

		// Shows a 74dp circular avatar. If the url fails, a second request loads the default
		// avatar.
		RequestOptions options = new RequestOptions();
		options.fitCenter();
		options.placeholder(R.drawable.ic_default_loading);
		options.error(R.drawable.ico_default_avatar);
		options.diskCacheStrategy(DiskCacheStrategy.ALL);
		options.override(SizeUtils.dp2px(74), SizeUtils.dp2px(74));
		options.transform(new CircleCropTransform(fragment.getContext()));
		try {
			Glide.with(fragment).load(url).error(Glide.with(fragment).load(R.drawable.ico_default_avatar)).apply(options).into(imageView);
		} catch (Exception e) {
		}
	}
	/**
	 * 头像图片
	 */
	public void setTinyAvatar(final ImageView imageView, String url) {

		// Same as setSmallAvatar but at 40dp.
		RequestOptions options = new RequestOptions();
		options.fitCenter();
		options.placeholder(R.drawable.ic_default_loading);
		options.error(R.drawable.ico_default_avatar);
		options.diskCacheStrategy(DiskCacheStrategy.ALL);
		options.override(SizeUtils.dp2px(40), SizeUtils.dp2px(40));
		options.transform(new CircleCropTransform(fragment.getContext()));
		try {
			Glide.with(fragment).load(url).apply(options).error(Glide.with(fragment).load(R.drawable.ico_default_avatar)).into(imageView);
		} catch (Exception e) {

		}
	}

	/**
	 * A maxWidth of 0 selects screen-based sizing in setScaledCover, and showStyle is turned into
	 * a string that is compared there against 101102.
	 */
	public void setCoverImage(final ImageView imageView, String url, int showStyle) {
		setScaledCover(imageView, url, String.valueOf(showStyle), 0);
	}

	public void setCoverImage(final ImageView imageView, String url, String isdeleted) {

		setScaledCover(imageView, url, isdeleted, 0);
	}

	public void setFitScreenCoverImage(final ImageView imageView, String url, int showStyle) {

		// Screen width minus 66dp on each side. A nonzero maxWidth also gives rounded corners and
		// a square size bound.
		int width = ScreenUtils.getScreenWidth() - ((SizeUtils.dp2px(66) * 2));

		setScaledCover(imageView, url, String.valueOf(showStyle), width);
	}

	/**
	 * 缩略图
	 */
	public void setFileThumbnail(final ImageView imageView, String url) {

		RequestOptions options = new RequestOptions();
		options.placeholder(R.drawable.ic_default_loading);
		options.error(R.drawable.ic_default_error);
		options.fallback(R.drawable.ic_default_error);
		try {
			// Requests a 50% scaled thumbnail and decodes it at 48dp.
			String thumbnailUrl = url + "?imageMogr2/thumbnail/!50p";

			ImageLoader.with(fragment).load(thumbnailUrl)
				.override(SizeUtils.dp2px(48), SizeUtils.dp2px(48)).dontAnimate()
				.apply(options)
				.into(
					imageView);

		} catch (Exception e) {
			// Any exception while building the request falls back to the generic file icon.
			Glide.with(fragment).load(android.support.v4.content.ContextCompat.getDrawable(fragment.getContext(), R.drawable.ico_default_file)).apply(options).into(imageView);
			e.printStackTrace();
		}
	}

	public void setCircleImage(final ImageView imageView, String url,float restaurantCode) {

		RequestOptions options = new RequestOptions();
		options.placeholder(R.drawable.ic_default_loading);
		options.error(R.drawable.ico_default_avatar);
		options.fallback(R.drawable.ico_default_avatar);


		// The transform is added only when restaurantCode is exactly 100.
		if (100.0F - restaurantCode == 0.0F) {
			options.transform(new DownloadCompletedTransform(fragment.getContext()));
		}
		try {

			// A null url shows the generic file icon. An image name is loaded directly, and any
			// other name shows the icon chosen by getFileIconRes.
			if (url != null) {
				if (FileHasher.isImage(url)) {
					Glide.with(fragment).load(url).apply(options).into(imageView);

				} else {
					int img = getFileIconRes(url);
					Glide.with(fragment).load(android.support.v4.content.ContextCompat.getDrawable(fragment.getContext(), img)).apply(options).into(imageView);
				}

			} else {
				Glide.with(fragment).load(android.support.v4.content.ContextCompat.getDrawable(fragment.getContext(), R.drawable.ico_default_file)).apply(options).into(imageView);
			}
		} catch (Exception e) {
			Glide.with(fragment).load(android.support.v4.content.ContextCompat.getDrawable(fragment.getContext(), R.drawable.ico_default_file)).apply(options).into(imageView);
			e.printStackTrace();
		}

	}

	/**
	 * 文件类型图标
	 */
	public void setFileIcon(ImageView imageView, String url) {
		try {

			RequestOptions options = new RequestOptions();
			options.error(R.drawable.ic_default_error);
			options.override(SizeUtils.dp2px(74), SizeUtils.dp2px(78));
			options.diskCacheStrategy(DiskCacheStrategy.ALL);
			// Loads the bundled icon chosen from the file name, not the file itself.
			Glide.with(fragment).load(android.support.v4.content.ContextCompat.getDrawable(fragment.getContext(), getFileIconRes(url))).apply(options).into(imageView);
		} catch (Exception e) {

		}
	}

	@DrawableRes
	public int getFileIconRes(String fileName) {
		// Checks run in order and the first match wins: image, then pdf, spreadsheet, slides,
		// word, video, audio. Every other extension gets the zip icon.
		if (FileHasher.isImage(fileName)) {
			return R.drawable.ic_kit_file_image;
		} else if (FileTypeUtils.getExtension(fileName).equals("pdf")) {
			return R.drawable.ic_kit_file_doc_pdf;
		} else if (FileTypeUtils.getExtension(fileName).equals("xls")
			|| FileTypeUtils.getExtension(fileName).equals("xlsx")
			|| FileTypeUtils.getExtension(fileName).equals("csv")) {
			return R.drawable.ic_kit_file_doc_excle;
		} else if (FileTypeUtils.getExtension(fileName).equals("ppt")
			|| FileTypeUtils.getExtension(fileName).equals("pptx")) {
			return R.drawable.ic_kit_file_doc_ppt;
		} else if (FileTypeUtils.getExtension(fileName).equals("doc")
			|| FileTypeUtils.getExtension(fileName).equals("docx")) {
			return R.drawable.ic_kit_file_doc_word;
		} else if (FileTypeUtils.getExtension(fileName).equals("mp4")
			|| FileTypeUtils.getExtension(fileName).equals("3gp")) {
			return R.drawable.ic_kit_file_video;
		} else if (FileTypeUtils.getExtension(fileName).equals("mp3")
			|| FileTypeUtils.getExtension(fileName).equals("amr")) {
			return R.drawable.ic_kit_file_audio;
		} else {
			return R.drawable.ic_kit_file_doc_zip;
		}

	}

	public void setImageResource(ImageView imageView,
	                             @DrawableRes @Nullable @RawRes int id) {
		RequestOptions options = new RequestOptions();
		options.error(R.drawable.ic_default_error);
		try {
			// Loads a bundled resource id, with the error drawable if it cannot be loaded.
			Glide.with(fragment).load(id).apply(options).into(imageView);
		} catch (Exception e) {
		}
	}

	/**
	 * Sets the background and base options for every call, but only a waterText of "101102" goes
	 * on to load an image.
	 */
	public void setScaledCover(final ImageView view, String url, String waterText, final int maxWidth) {
		final RequestOptions options = new RequestOptions();
		view.setBackgroundResource(R.color.jx_default_img_bg);
		options.placeholder(R.drawable.ic_default_loading);
		options.error(R.drawable.ic_default_error);
		options.fallback(R.drawable.ic_default_error);
		options.diskCacheStrategy(DiskCacheStrategy.ALL);

		// With maxWidth 0 the bound is screen width minus 30dp by screen height minus 50dp, with
		// no rounding. Otherwise the bound is maxWidth square with 15px corners.
		if (maxWidth != 0) {
			options.transform(new RoundedCorners(15));
		}

		int width = maxWidth == 0 ? ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30) //30 = 15dp * 2
			: maxWidth;
		int height = maxWidth == 0 ? ScreenUtils.getScreenHeight() - SizeUtils.dp2px(50)
			: maxWidth;
		options.override(width,
			height);
		try {

			if (waterText != null) {
				// Null or any other value starts no request, so the view shows only its
				// background.
				if (waterText.equals(String.valueOf(101102))) {
					queryImageInfo(url, new ImageInfoCallback() {
						@Override
						public void onImageInfo(QNImageInfo imageInfo) {
							float imgWidth;//px
							float imgHeight;// px
							// Example with bound width 1000: a 2000x1000 image gives ratio 2 and
							// adaptH 500, so the view is 1000x500. A 600x400 image is narrower and
							// keeps 600x400. An equal width takes adaptH.
							float ratio = imageInfo.getWidth() / imageInfo.getHeight();
							float adaptH = width / ratio;

							if (imageInfo.getWidth() > width) {
								imgWidth = width;
								imgHeight = adaptH;

							} else if (imageInfo.getWidth() < width) {
								imgWidth = imageInfo.getWidth();
								imgHeight = imageInfo.getHeight();
							} else {
								imgHeight = adaptH;
								imgWidth = width;
							}

							ViewGroup.LayoutParams params = view.getLayoutParams();
							//设置当前控件布局的高度
							params.width = (int)imgWidth;
							params.height = (int)imgHeight;
							//将设置的布局参数赋值给当前控件布局对象
							view.setLayoutParams(params);
							// The shared options object is changed here: the override becomes the
							// computed size and RoundedCorners(10) replaces the earlier transform.
							options.override((int)imgWidth, (int)imgHeight);

							options.transform(new RoundedCorners(10));

							try {
								// The callback runs later on the main thread, so the fragment is
								// checked again before a request is built from it.
								if (fragment == null) {
									return;
								}

								String thumbnailUrl = url + "?imageView2/1/w/" + (int)imgWidth + "/h/" + (int)imgHeight;

								Glide.with(fragment).load(thumbnailUrl)
									.apply(options)
									.error(Glide.with(fragment)
										.load(R.drawable.ic_default_error))
									.into(
										view);
							} catch (Exception e) {
							}
						}

						@Override
						public void onImageInfoError(String msg, int code) {
							// Code -222 comes from queryImageInfo on an exception or a missing
							// executor, and shows the delete icon at 120x80dp. Any other code
							// means no image info was parsed, and a 60% thumbnail is tried at
							// 200x200.
							if (!fragment.isAdded()) {
								return;
							}
							if (code == -222) {
								ViewGroup.LayoutParams params = view.getLayoutParams();
								//设置当前控件布局的高度
								params.width = SizeUtils.dp2px(120);
								params.height = SizeUtils.dp2px(80);
								//将设置的布局参数赋值给当前控件布局对象
								view.setLayoutParams(params);
								options.override(SizeUtils.dp2px(120), SizeUtils.dp2px(80));
								// The options passed here still carry the placeholder and error
								// drawables set at the start.
								Glide.with(fragment).load(R.drawable.ico_default_delete).apply(options).into(view);

							} else {

								String thumbnailUrl = url + "?imageMogr2/thumbnail/!60p";
								// The later override(200, 200) and centerCrop take precedence over
								// the size in options.
								ImageLoader.with(fragment).load(thumbnailUrl)
									.apply(options).override(200, 200).centerCrop()
									.error(Glide.with(fragment)
										.load(R.drawable.ic_default_error)).into(view);

							}
						}
					});
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Exactly one method is called per query: on the main thread when executors exist, otherwise
	 * at once on the calling thread with code -222.
	 */
	public interface ImageInfoCallback {
		void onImageInfo(QNImageInfo imageInfo);

		void onImageInfoError(String msg, int code);
	}

	private void queryImageInfo(String url, ImageInfoCallback callback) {
		if (appExecutors != null) {
			// The blocking HTTP call runs on the network executor, keeping it off the main thread.
			appExecutors.getNetworkIO().execute(() -> {
				try {
					//查询图片信息
					Request request = new Request.Builder().url(url + "?imageInfo").build();
					Response response = httpClient.newCall(request).execute();
					// The body is read into a string once, before the status is checked, because
					// it can be consumed only once.
					String jsonImgaeInfo = response.body().string();

					Gson gson = new Gson();
					// A non-successful status, or an empty body for which Gson returns null, is
					// routed to onImageInfoError with the HTTP message and code.
					QNImageInfo imageInfo = response.isSuccessful() ? gson.fromJson(jsonImgaeInfo, QNImageInfo.class) : null;
					if (callback != null) {
						// The result is posted back to the main thread because the callbacks
						// change view layout and start Glide requests.
						appExecutors.getMainThread().execute(() -> {
							if (imageInfo != null) {
								callback.onImageInfo(imageInfo);
							} else {
								callback.onImageInfoError(response.message(), response.code());
							}
						});
					}

				} catch (Exception e) {
					// Any failure in the request or parsing is reported as code -222 with the
					// exception message.
					appExecutors.getMainThread().execute(() -> {
						callback.onImageInfoError(e.getLocalizedMessage(), -222);
					});
				}
			});
		} else {
			// Without executors the error is delivered synchronously, before this method returns.
			callback.onImageInfoError("没有数据！", -222);
		}
	}

	/**
	 * Gson fills these private fields by matching JSON keys to field names. Width and height are
	 * floats, so the ratio in setScaledCover is computed without integer truncation.
	 */
	public static class QNImageInfo {
		/**
		 * 图片文件大小
		 */
		private int size;
		/**
		 * 包含 jpg、gif、png、tiff 等
		 */
		private String format;
		/**
		 * 图片基本信息之图片宽度像素值
		 */
		private float width;
		/**
		 * 图片基本信息之图片高度像素值
		 */
		private float height;
		/**
		 * 图片基本信息之图片色彩空间信息
		 */
		private String colorModel;

		public int getSize() {
			return size;
		}

		public void setSize(int size) {
			this.size = size;
		}

		public String getFormat() {
			return format;
		}

		public void setFormat(String format) {
			this.format = format;
		}

		public float getWidth() {
			return width;
		}

		public void setWidth(float width) {
			this.width = width;
		}

		public float getHeight() {
			return height;
		}

		public void setHeight(float height) {
			this.height = height;
		}

		public String getColorModel() {
			return colorModel;
		}

		public void setColorModel(String colorModel) {
			this.colorModel = colorModel;
		}

		@Override
		public String toString() {
			return "QNImageInfo{" +
				"size=" + size +
				", format='" + format + '\'' +
				", width=" + width +
				", height=" + height +
				", colorModel='" + colorModel + '\'' +
				'}';
		}
	}

}
