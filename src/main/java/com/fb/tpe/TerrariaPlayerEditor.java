package com.fb.tpe;

import com.fb.tpe.model.Model;
import com.fb.tpe.view.View;

import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Application start: checks the libraries, loads the game data and shows the View
 * 
 */
public class TerrariaPlayerEditor {

	/** The player files are encrypted with the BouncyCastle provider from the lib folder **/
	private static final String CRYPT_PROVIDER 						= "org.bouncycastle.jce.provider.BouncyCastleProvider";

	public static void main(String[] args) {
		try {
			Class.forName(CRYPT_PROVIDER);
		} catch (ClassNotFoundException | NoClassDefFoundError e) {
			showError(Data.LIBRARY_ERROR + e.getMessage());
			throwError();
		}

		Model model 												= new Model();
		Data.setModel(model);
		try {
			model.loadData();
		} catch (IOException e) {
			showError("Unable to load the game data\n" + e.getMessage());
			throwError();
		}

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				View view 											= new View();
				Data.setView(view);
				view.pack();
				view.setLocationRelativeTo(null);
				view.setVisible(true);
			}
		});
	}

	/**
	 * With unsaved changes, asks whether to go on; returns true to go on.
	 */
	public static boolean exitApp() {
		boolean proceed 											= true;

		if (Data.getCharacterChanged()) {
			proceed 												= (JOptionPane.showConfirmDialog(Data.getView(), Data.CONFIRM_CHR_MSG,
					Data.CONFIRM_TITLE, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION);
		}

		return proceed;
	}

	/**
	 * The caller has shown what failed; the program ends.
	 */
	public static void throwError() {
		System.exit(1);
	}

	private static void showError(String message) {
		System.err.println(message);
		JOptionPane.showMessageDialog(null, message, Data.APP_TITLE, JOptionPane.ERROR_MESSAGE);
	}

}
