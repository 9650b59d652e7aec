// Stand-in for AndEngine (GLES1 API; not served by any registry), written from this project's calls:
// the fonts handed over for drawing.
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;

public class FontManager {
    private final ArrayList<Font> mFonts = new ArrayList<Font>();

    public void loadFont(Font pFont) {
        if (!mFonts.contains(pFont))
            mFonts.add(pFont);
    }
}
