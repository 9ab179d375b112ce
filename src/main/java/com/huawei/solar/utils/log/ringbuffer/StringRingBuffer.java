/*
 * Ring buffer specialized for String elements with a String backing array.
 */
package com.huawei.solar.utils.log.ringbuffer;

import com.huawei.solar.utils.Utils;

public class StringRingBuffer extends ObjRingBuffer<String> {
	public StringRingBuffer(int size) {
		super(size, new String[Utils.range(10, 100000, size)]);
	}

	@Override
	public String[] getBuffer() {
		// Passes an array sized to the current valid element count into the inherited getBuffer.
		return getBuffer(new String[getValidElementSize()]);
	}
}
