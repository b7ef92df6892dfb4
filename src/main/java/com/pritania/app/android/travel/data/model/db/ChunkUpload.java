/*
 * Holds one cached chunk of upload data under a key, with a create time; toString prints every
 * byte of chunkData.
 */
package com.pritania.app.android.travel.data.model.db;

import android.support.annotation.NonNull;

import java.util.Arrays;

/**
 * 类功能:分块上传数据的临时缓存
 */
public class ChunkUpload {
	@NonNull
	public String chunkKey;
	public byte[] chunkData;
	public Long createAt;

	@Override
	public String toString() {
		return "ChunkUpload{" +
				"chunkKey='" + chunkKey + '\'' +
				", chunkData=" + Arrays.toString(chunkData) +
				", createAt=" + createAt +
				'}';
	}
}
