/*
 * Starts the game through its start-up into the main menu, then checks that the menu scene is
 * shown and that its background and play-button textures have the expected sizes.
 */
package com.melnevik.extremeflight_hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.melnevik.extremeflight_hd.scenes.MainMenuScene;

import org.junit.Test;

public class StartTest extends GameTest {
	@Test
	public void logoThenLoadingThenMainMenu() {
		start();
		assertSame(MainMenuScene.class, hud().getClass());
		final Resources res = activity.getBomberResources();
		assertEquals(1024, res.main_menu_bg.getWidth(), 0);
		assertEquals(600, res.main_menu_bg.getHeight(), 0);
		assertEquals(114, res.menu_play.getWidth(), 0);
		assertEquals(2, res.menu_play.getTileCount());
	}
}
