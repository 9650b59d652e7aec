// Stand-in for AndEngine (GLES1 API; not served by any registry), written from this project's calls:
// a line of text in a font that can be replaced, up to the length it was made for; longer text is
// cut to that length.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Shape {
    private final Font mFont;
    private final int mMaxLength;
    private String mText;

    public ChangeableText(float pX, float pY, Font pFont, String pText, int pMaxLength) {
        super(pX, pY, 0, 0);
        mFont = pFont;
        mMaxLength = pMaxLength;
        setText(pText);
    }

    public void setText(String pText) {
        mText = pText.length() > mMaxLength ? pText.substring(0, mMaxLength) : pText;
    }
}
