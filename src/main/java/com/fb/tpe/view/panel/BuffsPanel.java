/*
 * Shows the player's buff slots as a grid, each holding a buff and its time, and writes edits back
 * to the player. populateFields reads the player and buff list from Data and fills panel i from
 * buff i. updatePlayer writes every panel back into that same BuffList and stores the player in
 * Data, so populateFields must run first. A click opens a buff chooser dialog, and currentPanel
 * records which slot the chosen buff goes to.
 */
package com.fb.tpe.view.panel;

import com.fb.tpe.Data;
import com.fb.tpe.TerrariaPlayerEditor;
import com.fb.tpe.model.data.BuffObject;
import com.fb.tpe.model.data.BuffObjectDAO;
import com.fb.tpe.view.GUI;
import com.fb.tpe.view.dialog.BuffChooserDialog;
import com.fb.tpe.view.ui.panel.BuffPanel;
import com.fb.tpe.view.ui.panel.BuffPanelInterface;
import com.su.slytherin.terraria.player.Buff;
import com.su.slytherin.terraria.player.BuffList;
import com.su.slytherin.terraria.player.Player;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Point;

import javax.swing.Box;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class BuffsPanel extends JPanel implements BuffPanelInterface {
	private static final long serialVersionUID = -7525388248280149746L;

	private Player player;
	private BuffList buffs;
	/**
	 * Set by clickBuffPanel and read by chooseBuffPanel; it is null before the first click.
	 */
	private BuffPanel currentPanel;

	JPanel panelBuffs;

	public BuffsPanel() {
		initGUI();
	}

	public void populateFields() {
		player = Data.getPlayer();
		if (player != null) {
			buffs = player.getBuffs();
			if (buffs != null) {
				for (int i = 0; i < Data.BUFF_SLOTS; i++) {
					// initGUI adds only BuffPanels, in slot order, so component i matches buff i.
					BuffPanel bp = (BuffPanel) panelBuffs.getComponent(i);

					Buff buff = buffs.getBuff(i);
					BuffObject bo = BuffObjectDAO.getBuffObjectByNum(buff.getType());

					setBuffPanel(bp, bo, buff.getTime());
				}
			} else {
				JOptionPane.showMessageDialog(Data.getView(), "Unable to load buffs data", "Buffs Error",
						JOptionPane.ERROR_MESSAGE);
				TerrariaPlayerEditor.throwError();
			}
		} else {
			JOptionPane.showMessageDialog(Data.getView(), "Unable to load player data", "Player Error",
					JOptionPane.ERROR_MESSAGE);
			TerrariaPlayerEditor.throwError();
		}
	}

	public void updatePlayer() {
		for (int i = 0; i < Data.BUFF_SLOTS; i++) {
			BuffPanel bp = (BuffPanel) panelBuffs.getComponent(i);
			// setBuffPanel puts EMPTY_BUFF rather than null into a cleared slot, so bo is expected
			// to be non-null here, and a cleared slot writes the empty buff's number.
			BuffObject bo = bp.getBuffObject();
			Buff buff = Buff.of(bo.getBuffNum(), bp.getBuffTime());
			buffs.setBuff(i, buff);
		}
		player.setBuffs(buffs);
		Data.setPlayer(player);
	}

	public void clearAll() {
		for (int i = 0; i < Data.BUFF_SLOTS; i++) {
			BuffPanel bp = (BuffPanel) panelBuffs.getComponent(i);
			setBuffPanel(bp, null, 0);
		}
	}

	/**
	 * Null or empty shows EMPTY_BUFF with blank time. Otherwise a time of 0 shows as blank: time
	 * 300 gives "300", time 0 gives "".
	 */
	private static void setBuffPanel(BuffPanel bp, BuffObject buffObject, int buffTime) {
		if (buffObject == null || buffObject.equals(BuffObjectDAO.EMPTY_BUFF)) {
			bp.setBuff(BuffObjectDAO.EMPTY_BUFF, "");
		} else {
			String buffTimeString = "";
			if (buffTime != 0) {
				buffTimeString = Integer.toString(buffTime);
			}
			bp.setBuff(buffObject, buffTimeString);
		}
	}

	@Override
	public void clickBuffPanel(BuffPanel sender, int type) {
		currentPanel = sender;
		Point po = sender.getLocationOnScreen();
		po.x += sender.getWidth();
		// The chooser opens just right of the slot, 18 pixels above its top edge.
		po.y -= 18;
		BuffChooserDialog.buffChooserDialog(Data.getView(), this, po, type, sender.getBuffObject());
	}

	@Override
	public void chooseBuffPanel(BuffObject buffObject) {
		if (buffObject != null) {
			// Time defaults to 1. With use-max-amount on, it becomes the buff's max time, and
			// there is no extra override like the one for item stacks.
			int maxTime = 1;
			if (Data.getUseMaxAmount()) {
				maxTime = buffObject.getBuffMaxTime();
			}
			setBuffPanel(currentPanel, buffObject, maxTime);
		}
	}

	private void initGUI() {
		setLayout(new BorderLayout());
		setOpaque(false);

		// 4 rows by 3 columns gives 12 cells. Since GridLayout puts rows first, more slots would
		// add columns.
		panelBuffs = new JPanel(new GridLayout(4, 3));
		panelBuffs.setBorder(GUI.setupAreaBorder("Buffs"));
		panelBuffs.setOpaque(false);
		add(panelBuffs, BorderLayout.WEST);
		for (int i = 0; i < Data.BUFF_SLOTS; i++) {
			panelBuffs.add(new BuffPanel(this, 0, GUI.colorBuffsBuff));
		}

		add(Box.createHorizontalGlue(), BorderLayout.CENTER);
	}
}
