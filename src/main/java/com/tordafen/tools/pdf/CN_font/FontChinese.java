/*
 * Builds the default Chinese base font and a Font on it once, when the class is first loaded, and
 * shares both through public static fields.
 */
package com.tordafen.tools.pdf.CN_font;

import com.lowagie.text.Font;
import com.lowagie.text.pdf.BaseFont;

/**
 * 默认中文字体：STSong-Light（UniGB-UCS2-H，不嵌入）
 */
public class FontChinese {

	public static BaseFont BSAE_FONT;
	public static Font FONT;

	static {
		try {
			BSAE_FONT = BaseFont.createFont("STSong-Light", "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED);
		} catch (Exception e) {
			// Rethrowing makes loading the class fail, so FONT is never built on a null base font.
			throw new ExceptionInInitializerError(e);
		}
		FONT = new Font(BSAE_FONT);
	}
}
