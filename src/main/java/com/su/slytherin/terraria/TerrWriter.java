package com.su.slytherin.terraria;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/** Writes primitives to a byte buffers. **/
public final class TerrWriter {
	
	private static final Charset CHARSET = Charset.forName("UTF-8");
	/**
	 * The stream grows as needed; 4096 is only the starting capacity.
	 */
	private final ByteArrayOutputStream _outputStream;

	/** Creates a writer for a buffer **/
	public TerrWriter() {
		this._outputStream = new ByteArrayOutputStream(4096);
	}
	
	/** Writes a byte**/
	public TerrWriter put(final byte b) {
		return write(b);
	}

	/** Writes a char by masking the bottom 8 bits**/
	public TerrWriter put(final char ch) {
		// The stream keeps only the low 8 bits of the value.
		return write(ch);
	}

	/** Writes an int by truncating **/
	public TerrWriter put(final int i) {
		return write(i);
	}
	
	/** Writes a byte array without any modification**/
	public TerrWriter putArray(final byte[] src, final int offset, final int length) {
		this._outputStream.write(src, offset, length);
		return this;
	}
	
	/** Writes an array of bytes **/
	public TerrWriter putArray(final byte src[]) {
		this._outputStream.write(src, 0, src.length);
		return this;
	}

	/** Writes a boolean **/
	public TerrWriter putBoolean(final boolean b) {
		// This writes 1 or 0; the reader treats any nonzero byte as true.
		return write(b ? 1 : 0);
	}
	
	/** Writes a color out **/
	public TerrWriter putColor(final Color color) {
		return write(color.getRed()).write(color.getGreen()).write(color.getBlue());
	}

	/** Writes a double **/
	public TerrWriter putDouble(final double d) {
		return putLong(Double.doubleToLongBits(d));
	}

	/** Writes a float **/
	public TerrWriter putFloat(final float f) {
		return putInt(Float.floatToIntBits(f));
	}

	/** Writes an integer **/
	public TerrWriter putInt(final int i) {
		// Low byte first to match TerrReader's little-endian order. For example, 0x12345678 is
		// written as 78 56 34 12.
		write(i);
		write(i >> 8);
		write(i >> 16);
		write(i >> 24);
		return this;
	}

	/** Writes a long**/
	public TerrWriter putLong(final long l) {
		// Eight bytes, low first, in the same little-endian order as putInt.
		write(l).write(l >> 8);
		write(l >> 16).write(l >> 24);
		write(l >> 32).write(l >> 40);
		write(l >> 48).write(l >> 56);
		return this;
	}
	
	/** Writes a point**/
	public TerrWriter putPoint(final Point point) {
		return putInt(point.x).putInt(point.y);
	}
	
	/** Writes a rectangle**/
	public TerrWriter putRectangle(final Rectangle rectangle) {
		return putInt(rectangle.x).putInt(rectangle.y).putInt(rectangle.width).putInt(rectangle.height);
	}

	/** Writes a short **/
	public TerrWriter putShort(final short s) {
		return write(s).write(s >> 8);
	}

	/** Writes a String in UTF-8, length encoded **/
	public TerrWriter putString(final String s) {
	
		// The length prefix counts UTF-8 bytes, not chars; for example, "é" is 2 bytes.
		final byte[] sbytes = s.getBytes(CHARSET);
		final int count = sbytes.length;
		
		writeStringLength(count);
		this._outputStream.write(sbytes, 0, count);
		
		return this;
	}

	/** Writes a char by masking the bottom 8 bits**/
	public TerrWriter putUnsigned(final char ch) {
		return write(ch);
	}
	
	public byte[] toByteArray() {
		return this._outputStream.toByteArray();
	}

	/** Drops everything written so far, so the next put starts a new record **/
	public void reset() {
		this._outputStream.reset();
	}
	
	/**
	 * Writes a length in an LEB128 encoded series of bytes.
	 *
	 * @param valueRaw the value to write
	 **/
	private TerrWriter writeStringLength(final int valueRaw) {
		int value = valueRaw;

		do {
			// Masking after the shift keeps it unsigned, so the loop ends even for a negative
			// value. For example, 150 is written as 0x96 0x01.
			final int value2 = value >> 7 & 0x1FFFFFF;

			byte currentByteToWrite = (byte)(value & 0x7F);

			if(value2 != 0) currentByteToWrite |= 0x80; // Bit 7 of the byte becomes 1.
			
			write(currentByteToWrite);
			value = value2;
			
		} while(value != 0);
		return this;
	}

	private TerrWriter write(final long l) {
		// The long is narrowed to int, and the stream keeps only its low 8 bits.
		this._outputStream.write((int)l);
		return this;
	}

	private TerrWriter write(final int i) {
		this._outputStream.write(i);
		return this;
	}

}
