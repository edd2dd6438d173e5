/* Stand-in for Bukkit's ChatColor: the colours the plug-in names, '§' codes. */
package org.bukkit;

public enum ChatColor {
	DARK_GRAY('8'), GRAY('7'), BLUE('9'), GREEN('a'), RED('c'), YELLOW('e'), GOLD('6');

	public static final char COLOR_CHAR = '\u00A7';
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "" + COLOR_CHAR + code;
	}

	/**
	 * Bukkit also lowercases each translated code letter; this stub keeps the letter's case.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return textToTranslate.replaceAll("\\Q" + altColorChar + "\\E(?=[0-9A-FK-ORa-fk-or])", "" + COLOR_CHAR);
	}

	public static String stripColor(String input) {
		return input == null ? null : input.replaceAll(COLOR_CHAR + "[0-9A-FK-ORa-fk-or]", "");
	}
}
