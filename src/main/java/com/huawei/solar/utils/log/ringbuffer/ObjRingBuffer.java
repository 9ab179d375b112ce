package com.huawei.solar.utils.log.ringbuffer;

/**
 * Keeps the latest elements in a fixed array; once it is full each new element replaces the oldest.
 * The capacity is the length of the backing array.
 */
public class ObjRingBuffer<T> {

	private final T[] elements;

	private int next;

	private int count;

	public ObjRingBuffer(int size, T[] backing) {
		elements = backing;
	}

	public synchronized void add(T element) {
		elements[next] = element;
		next = (next + 1) % elements.length;
		if (count < elements.length) {
			count++;
		}
	}

	public synchronized int getValidElementSize() {
		return count;
	}

	/**
	 * Copies the valid elements into target, oldest first, and returns it.
	 */
	public synchronized T[] getBuffer(T[] target) {
		int first = (next - count + elements.length) % elements.length;
		for (int i = 0; i < count && i < target.length; i++) {
			target[i] = elements[(first + i) % elements.length];
		}
		return target;
	}

	public T[] getBuffer() {
		return getBuffer(elements.clone());
	}
}
