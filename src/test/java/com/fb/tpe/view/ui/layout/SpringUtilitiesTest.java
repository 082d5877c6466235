/*
 * Checks that SpringUtilities.makeCompactGrid lays four fixed-size panels out as a two-by-two
 * grid, with each column as wide as its widest cell and each row as tall as its tallest. It then
 * checks the container's preferred size and every cell's bounds after a layout pass.
 */
package com.fb.tpe.view.ui.layout;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.SpringLayout;

import org.junit.jupiter.api.Test;

class SpringUtilitiesTest {

	@Test
	void compactGridSizesColumnsAndRowsToTheirLargestCells() {
		JPanel parent = new JPanel(new SpringLayout());
		JPanel a = cell(30, 10), b = cell(50, 20), c = cell(40, 25), d = cell(20, 15);
		parent.add(a);
		parent.add(b);
		parent.add(c);
		parent.add(d);

		SpringUtilities.makeCompactGrid(parent, 2, 2, 5, 6, 3, 4);

		// Columns 40 and 50 wide, rows 20 and 25 tall; a pad follows each column and row.
		Dimension size = parent.getPreferredSize();
		assertEquals(new Dimension(5 + 40 + 3 + 50 + 3, 6 + 20 + 4 + 25 + 4), size);

		parent.setSize(size);
		parent.doLayout();
		assertEquals(new Rectangle(5, 6, 40, 20), a.getBounds());
		// The second column starts at x 5 + 40 + 3 = 48, and the second row, checked next, at y 6
		// + 20 + 4 = 30.
		assertEquals(new Rectangle(48, 6, 50, 20), b.getBounds());
		assertEquals(new Rectangle(5, 30, 40, 25), c.getBounds());
		assertEquals(new Rectangle(48, 30, 50, 25), d.getBounds());
	}

	private static JPanel cell(int width, int height) {
		JPanel cell = new JPanel();
		cell.setPreferredSize(new Dimension(width, height));
		return cell;
	}

}
