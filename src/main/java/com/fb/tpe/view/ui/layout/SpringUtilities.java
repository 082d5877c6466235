/*
 * Static helper that turns a container using SpringLayout into a compact grid by setting each
 * child's x, y, width and height springs.
 */
package com.fb.tpe.view.ui.layout;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Spring;
import javax.swing.SpringLayout;

/**
 * Grid helper for containers that use a SpringLayout
 */
public class SpringUtilities {

	/**
	 * Lays the parent's first rows * cols children out row by row as a grid. Each column is as wide
	 * as its widest cell and each row as tall as its tallest; the parent is sized to the grid.
	 */
	public static void makeCompactGrid(Container parent, int rows, int cols, int initialX, int initialY, int xPad,
			int yPad) {
		// The cast throws ClassCastException if the parent uses any other layout.
		SpringLayout layout 									= (SpringLayout) parent.getLayout();

		Spring x 												= Spring.constant(initialX);
		// Columns come first: cells 40 and 60 wide give the column a width of 60, and the next
		// column starts at x plus 60 plus xPad.
		for (int col = 0; col < cols; col++) {
			Spring width 										= Spring.constant(0);
			for (int row = 0; row < rows; row++) {
				width 											= Spring.max(width, getCell(parent, layout, row, col, cols).getWidth());
			}
			for (int row = 0; row < rows; row++) {
				SpringLayout.Constraints cell 					= getCell(parent, layout, row, col, cols);
				cell.setX(x);
				cell.setWidth(width);
			}
			x 													= Spring.sum(x, Spring.sum(width, Spring.constant(xPad)));
		}

		Spring y 												= Spring.constant(initialY);
		// Rows work the same way, with each row's height being the largest of its cells' heights.
		for (int row = 0; row < rows; row++) {
			Spring height 										= Spring.constant(0);
			for (int col = 0; col < cols; col++) {
				height 											= Spring.max(height, getCell(parent, layout, row, col, cols).getHeight());
			}
			for (int col = 0; col < cols; col++) {
				SpringLayout.Constraints cell 					= getCell(parent, layout, row, col, cols);
				cell.setY(y);
				cell.setHeight(height);
			}
			y 													= Spring.sum(y, Spring.sum(height, Spring.constant(yPad)));
		}

		SpringLayout.Constraints parentConstraints 				= layout.getConstraints(parent);
		// Pinning EAST and SOUTH to the final x and y sets the parent's size, which includes one
		// xPad and one yPad after the last column and row.
		parentConstraints.setConstraint(SpringLayout.EAST, x);
		parentConstraints.setConstraint(SpringLayout.SOUTH, y);
	}

	private static SpringLayout.Constraints getCell(Container parent, SpringLayout layout, int row, int col, int cols) {
		// Children are taken row by row: with cols 3, row 1 column 2 is child 5. Fewer than rows
		// times cols children makes getComponent throw.
		Component cell 											= parent.getComponent(row * cols + col);
		return layout.getConstraints(cell);
	}

}
