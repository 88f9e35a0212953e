/*
 * Produces smaller bitmaps in two ways: decoding with an inSampleSize to cut the pixel count, and
 * re-encoding as JPEG at falling quality to cut the encoded size. getImage and mixCompressImage
 * both decode with a sample size and then pass the result to compressImage. compressImage keeps
 * the pixel size and only lowers JPEG quality until the encoding is about 100 KB or quality
 * reaches 0. compressMatrix instead crops a file to exact dimensions and writes it to disk as a
 * JPEG, returning the new path or null.
 */
package com.peldelia.libhilinkwork.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitMapUtils {

	/**
	 * 按照要求的宽高计算采样率读取图片，再进行质量压缩。
	 * 
	 * @param picPath 图片文件路径
	 * @param width 要压缩的宽
	 * @param height 要压缩的高
	 * @return 压缩后的图片
	 */
	public static Bitmap getImage(String picPath, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;// 设置该属性，Android框架不会为位图分配内存，可以避免OOM异常
		// This first decode only fills outWidth and outHeight; it returns no bitmap.
		BitmapFactory.decodeFile(picPath, options);

		// Must be reset before the second decode, otherwise that decode would again return only
		// bounds.
		options.inJustDecodeBounds = false;
		int originWidth = options.outWidth;
		int originHeight = options.outHeight;
		int rateWidth = 1;
		int rateHeight = 1;
		int rate = 1;
		
		// Both ratios divide by the target size, so width and height must be non-zero. The larger ratio
		// is kept so that both sides fit: a 4000x3000 source with a 1000x1000 target gives 4 and
		// 3, so the rate is 4.
		rateWidth = (int) Math.ceil((double) options.outWidth / width);
		rateHeight = (int) Math.ceil((double) options.outHeight / height);
		rate = rateWidth < rateHeight ? rateHeight : rateWidth;

		// BitmapFactory may round this down to a power of two, so a rate of 3 can decode at half
		// size rather than a third.
		options.inSampleSize = rate;

		Bitmap bm = BitmapFactory.decodeFile(picPath, options);
		//计算完inSampleSize后，再进行压缩
		bm = compressImage(bm);
		
		return bm;
	}
	
	/**
	 * 质量压缩
	 * 
	 * @param image
	 * @return
	 */
	public static Bitmap compressImage(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		// Quality starts at 100, so the first pass re-encodes at full quality, then 90, 80 and so
		// on down to 0. At most eleven tries are made, and if even quality 0 stays over the limit,
		// that last encoding is used anyway.
		int options = 100;
		// The check divides with integer truncation, so data passes once it is under 101 KB:
		// 103,423 bytes gives 100 and stops the loop, while 103,424 gives 101 and continues.
		int size = 100;
		while (baos.toByteArray().length / 1024 > size && options >= 0) { // 循环判断如果压缩后图片是否大约xxkb,大约继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%,把压缩后的数据存放到baos中
			options -= 10;// 每次都减少%10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		// Decoding the JPEG bytes yields a new bitmap with the input's width and height; only the
		// quality loss from encoding differs.
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	}

	/**
	 * 质量加尺寸压缩压缩
	 * 
	 * @param image
	 * @return
	 */
	public static Bitmap mixCompressImage(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 50;
		int size = 1024;

		//如果大于1024KB，则以50的质量重新压缩
		if (baos.toByteArray().length / 1024 > size) {
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%,把压缩后的数据存放到baos中
		}
		//质量压缩完，判断当前的图片尺寸是否大于指定尺寸
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中

		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inJustDecodeBounds = true;
		// Reading bounds consumes this stream, so the pixel decode below wraps the same bytes in a
		// fresh ByteArrayInputStream.
		BitmapFactory.decodeStream(isBm,null,option);
		int originWidth = option.outWidth;
		int originHeight = option.outHeight;
		int sample_size = 1;

		//获取到当前图片的宽、高和最大尺寸的宽高(480x800)作比较
		if (originWidth >= originHeight && originWidth > 480.0F) {
			float width = (float) option.outWidth;
			float be = (width / 480.0F);
			sample_size = (int) be;
		} else if (originWidth < originHeight && originHeight > 800.0F) {
			float height = (float)option.outHeight;
			float be = (height / 800.0F);
			sample_size = (int) be;
		}
		option.inSampleSize = sample_size > 0 ? sample_size : 1;
		option.inJustDecodeBounds = false;
		// The pixels decoded here already carry any quality-50 loss from above; compressImage then
		// re-encodes them starting again at quality 100.
		Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, option);
		//计算完inSampleSize后，再进行质量压缩
		bitmap = compressImage(bitmap);
		return bitmap;
	}

	/**
	 *
	 * @param filePath 源文件路径
	 * @param destPath 目标文件夹路径
	 * @param fileName 目标文件名
	 * @param desWidth 目标图片宽度
	 * @param desHeight 目标图片高度
	 * @return 压缩后的图片路径，失败返回null
	 */
	public static String compressMatrix(String filePath, String destPath, String fileName, int desWidth, int desHeight) {
		// Returns null when the source is missing, when no thumbnail results, when the destination
		// file cannot be created, or when writing fails.
		if (!new File(filePath).exists()) {
			return null;
		}
		// extractThumbnail scales and center-crops the full decoded image to exactly desWidth by
		// desHeight, and OPTIONS_RECYCLE_INPUT lets it recycle the full-size source bitmap.
		Bitmap bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(filePath),
				desWidth, desHeight,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		if (bitmap == null) {
			return null;
		}

		File file = new File(destPath);
		if (file.exists() == false) {
			file.mkdirs();
		}
		File vf = new File(file, fileName);
		try {
			// An existing file is deleted and recreated, so the output replaces what was there. A
			// failed createNewFile is only logged here, and the existence check that follows turns
			// it into a null result.
			if (vf.exists()) {
				vf.delete();
			}
			if (!vf.exists()) {
				vf.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (!vf.exists()) {
			return null;
		}
		try {
			// Quality 80 is fixed; unlike compressImage, there is no size target.
			FileOutputStream out = new FileOutputStream(vf);
			// 根据JPG格式写入文件
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		// The path is rebuilt from the arguments rather than taken from vf, which gives the same
		// parent-plus-child layout.
		return destPath + File.separator + fileName;
	}

}
