package com.fb.tpe.model;

import com.fb.tpe.Data;
import com.fb.tpe.model.data.BuffObject;
import com.fb.tpe.model.data.BuffObjectDAO;
import com.fb.tpe.model.data.BuffTypes;
import com.fb.tpe.model.data.HairObject;
import com.fb.tpe.model.data.HairObjectDAO;
import com.fb.tpe.model.data.ItemObject;
import com.fb.tpe.model.data.ItemObjectDAO;
import com.fb.tpe.model.data.ItemTypes;
import com.fb.tpe.model.data.PrefixObject;
import com.fb.tpe.model.data.PrefixObjectDAO;
import com.fb.tpe.model.data.PrefixTypes;
import com.fb.tpe.view.GUI;
import com.su.slytherin.terraria.player.ParseException;
import com.su.slytherin.terraria.player.Player;
import com.su.slytherin.terraria.player.PlayerIO;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * Application Model - loads the game data and images, and reads / writes player files
 * 
 */
public class Model {

	/** Colour choices of the appearance drop downs, starting with the game's default colours **/
	private static final Color[] COLOR_CHOICES 							= { GUI.colorHair, GUI.colorSkin, GUI.colorEyes,
			GUI.colorOShirt, GUI.colorUShirt, GUI.colorPants, GUI.colorShoes, Color.BLACK, Color.WHITE, Color.GRAY,
			Color.RED, Color.ORANGE, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.PINK };

	/** One line of a data file, split into its columns **/
	private interface LineParser<T> {
		T parse(String[] columns) throws BadDataTypeException;
	}

	public static ImageIcon loadImageIcon(String path) {
		return new ImageIcon(Model.class.getClassLoader().getResource(path));
	}

	/**
	 * Loads prefixes, buffs, items, hair styles, character images and colour choices, all needed
	 * before the View is built.
	 */
	public void loadData() throws IOException {
		PrefixObjectDAO.setPrefixObjects(loadPrefixes(Data.PREFIX_FILE));
		BuffObjectDAO.setBuffObjects(loadBuffs(Data.BUFF_FILE));
		ItemObjectDAO.setItemObjects(loadItems(Data.ITEM_FILE));

		ArrayList<HairObject> hairs 									= new ArrayList<>();
		for (int num = 1; num < Data.HAIR_STYLES; num++) {
			hairs.add(new HairObject(num));
		}
		HairObjectDAO.setHairObjects(hairs);

		HairObject[] allHairs 											= HairObjectDAO.getAllHairs();
		ImageIcon[] hairIcons 											= new ImageIcon[allHairs.length];
		for (int num = 0; num < allHairs.length; num++) {
			hairIcons[num] 												= allHairs[num].getHairImage();
		}
		GUI.setHairStyleIcons(hairIcons);

		GUI.Icon_Hair 													= loadImageIcon(GUI.CHAR_HAIR);
		GUI.Icon_Head 													= loadImageIcon(GUI.CHAR_HEAD);
		GUI.Icon_Hand 													= loadImageIcon(GUI.CHAR_HAND);
		GUI.Icon_Eyes 													= loadImageIcon(GUI.CHAR_EYES);
		GUI.Icon_OShi 													= loadImageIcon(GUI.CHAR_OSHI);
		GUI.Icon_UShi 													= loadImageIcon(GUI.CHAR_USHI);
		GUI.Icon_Pant 													= loadImageIcon(GUI.CHAR_PANT);
		GUI.Icon_Shoe 													= loadImageIcon(GUI.CHAR_SHOE);

		Data.setCharacterColorChoices(COLOR_CHOICES);
	}

	public Player loadPlayer(File file) throws IOException, ParseException {
		return PlayerIO.loadPlayer(file);
	}

	public void savePlayer(File file, Player player) throws IOException {
		PlayerIO.writePlayer(file, player);
	}

	static ArrayList<PrefixObject> loadPrefixes(String file) throws IOException {
		return loadList(file, 4, new LineParser<PrefixObject>() {
			public PrefixObject parse(String[] col) throws BadDataTypeException {
				return new PrefixObject(Integer.parseInt(col[0]), col[1], PrefixTypes.getPrefixType(col[2]), col[3]);
			}
		});
	}

	static ArrayList<BuffObject> loadBuffs(String file) throws IOException {
		return loadList(file, 5, new LineParser<BuffObject>() {
			public BuffObject parse(String[] col) throws BadDataTypeException {
				return new BuffObject(Integer.parseInt(col[0]), col[1], BuffTypes.getBuffType(col[2]),
						Integer.parseInt(col[3]), col[4]);
			}
		});
	}

	static ArrayList<ItemObject> loadItems(String file) throws IOException {
		return loadList(file, 4, new LineParser<ItemObject>() {
			public ItemObject parse(String[] col) throws BadDataTypeException {
				return new ItemObject(Integer.parseInt(col[0]), col[1], ItemTypes.getItemType(col[2]),
						Integer.parseInt(col[3]));
			}
		});
	}

	/**
	 * Reads a data file from the class path; the first line names the columns. The last column
	 * takes the rest of the line. A line with a type that is not valid is reported and skipped.
	 */
	private static <T> ArrayList<T> loadList(String file, int columns, LineParser<T> parser) throws IOException {
		ArrayList<T> result 											= new ArrayList<>();

		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				Model.class.getClassLoader().getResourceAsStream(file), StandardCharsets.UTF_8))) {
			String line 												= reader.readLine();
			while ((line = reader.readLine()) != null) {
				if (!line.trim().isEmpty()) {
					try {
						result.add(parser.parse(line.split(",", columns)));
					} catch (BadDataTypeException bdte) {
						System.err.println(file + ": " + bdte.getMessage() + " - skipped: " + line);
					}
				}
			}
		}

		return result;
	}

}
