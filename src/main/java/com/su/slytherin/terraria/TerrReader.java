package com.su.slytherin.terraria;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

/** Reads primitives from ByteBuffers. **/
public final class TerrReader {
	
	private static final Charset CHARSET = Charset.forName("UTF-8");
	
	private final ByteBuffer _buffer;

	/** Creates a reader for a buffer **/
	public TerrReader(final ByteBuffer buff) {
		// order() changes and returns the same buffer, so the caller's buffer also becomes
		// little-endian.
		this._buffer = buff.order(ByteOrder.LITTLE_ENDIAN);
	}
	
	/** Creates a reader for a raw byte array **/
	public TerrReader(final byte[] buff) {
		this(ByteBuffer.wrap(buff));
	}
	
	
	/** Reads a byte**/
	public byte get() {
		return this._buffer.get();
	}
	
	/** Reads a byte array**/
	public TerrReader get(final byte[] dst, final int offset, final int length) {
		this._buffer.get(dst, offset, length);
		return this;
	}
	
	 /** Reads an array of bytes **/
	public byte[] getArray(final int length) {
		final byte[] arr = new byte[length];
		this._buffer.get(arr, 0, length);
		return arr;
	}

	 /** Reads a boolean **/
	public boolean getBoolean() {
		return (this._buffer.get() != 0);
	}
	
	/** Reads a color**/
	public Color getColor() {
		// Arguments are evaluated left to right, so the bytes are read as red, then green, then
		// blue, each 0 to 255.
		return new Color(getUnsigned(), getUnsigned(), getUnsigned());
	}

	 /** Reads a double **/
	public double getDouble() {
		return this._buffer.getDouble();
	}

	/** Reads a float **/
	public float getFloat() {
		return this._buffer.getFloat();
	}

	/** Reads an integer **/
	public int getInt() {
		return this._buffer.getInt();
	}

	/** Reads a long**/
	public long getLong() {
		return this._buffer.getLong();
	}
	
	/** Reads a point**/
	public Point getPoint() {
		return new Point(getInt(), getInt());
	}
	
	/** Reads a rectangle**/
	public Rectangle getRectangle() {
		return new Rectangle(getInt(), getInt(), getInt(), getInt());
	}

	/** Reads a String in UTF-8, length encoded **/
	public String getString() {
		String result = "";
		final int length = readStringLength();
		
		if(length != 0) {
			//We have a string, so this is real
			if(length < 0) throw new NegativeArraySizeException("Negative String length.");
			// The length is checked against the remaining bytes before anything is allocated.
			if(length > this._buffer.limit() - this._buffer.position()) {
				throw new RuntimeException("Impossibly long String");
			}
			
			final ByteBuffer buffer = ByteBuffer.wrap(getArray(length));
			// Malformed UTF-8 is replaced by the charset's replacement character rather than
			// throwing.
			final CharBuffer chars = CHARSET.decode(buffer);
			assert chars.hasArray() : "CharBuffer has no array!";
			result = chars.toString();
		}
		
		return result;
	}

	/** Returns the next byte as an unsigned value, converted to a char**/
	public char getUnsigned() {
		// The mask stops sign extension; for example, byte -1 becomes 255.
		return (char)(this._buffer.get() & 0xFF);
	}

	/** Returns the capacity **/
	public int capacity() {
		return this._buffer.capacity();
	}

	/** Returns the limit**/
	public int limit() {
		return this._buffer.limit();
	}
	
	/** Returns the position **/
	public int position() {
		return this._buffer.position();
	}

	/** Sets the position**/
	public TerrReader position(final int newPos) { 
		this._buffer.position(newPos);
		return this;
	}
	
	/** Shifts the position. Negative to go the other way.**/
	public TerrReader seek(final int jump) {
		// The new position must stay within 0 and the limit, or the buffer throws
		// IllegalArgumentException.
		this._buffer.position(this._buffer.position() + jump);
		return this;
	}
	
	/** Creates another identical TerrReader **/
	public TerrReader duplicate() {
		// The duplicate shares content but has its own position. The constructor sets
		// little-endian again, because duplicate() resets the order.
		return new TerrReader(this._buffer.duplicate());
	}
	
	/**
	 * Gets the length of a string from a series of LEB128 encoded bytes.
	 *
	 * @return the length of the string
	 **/
	private int readStringLength() {
		// LEB128 stores 7 bits per byte, lowest group first. For example, bytes 0x96 0x01 give
		// 0x16 + (1 << 7) = 150.
		int result = 0;
		int byteShift = 0;
		int i;

		// Read until either the MSB bit is no longer set, or we've read 5 times.
		// If we've read more than 5 times, this encoding is messed up and we should error.
		for(i = 0; i < 5; i++) {
			final byte currentByteRead = get();

			result |=
				(currentByteRead & 0x7F) << byteShift;

			byteShift += 7;

			if((currentByteRead & 0x80) == 0) break;

		}

		// i reaches 5 only when all five bytes had the continuation bit set.
		if(i >= 5) throw new RuntimeException("Invalid string length encoding.");

		return result;
	}

}
