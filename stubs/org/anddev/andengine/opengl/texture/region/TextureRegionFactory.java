// Stand-in for AndEngine (GLES1 API; not served by any registry), written from this project's calls:
// places an image from the app's assets on an atlas; the region takes the image's pixel size.
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.Texture;

public class TextureRegionFactory {
    private static String sAssetBasePath = "";

    /** The path must end with a slash, e.g. "gfx/". */
    public static void setAssetBasePath(String pAssetBasePath) {
        if (!pAssetBasePath.endsWith("/"))
            throw new IllegalArgumentException("pAssetBasePath must end with '/'");
        sAssetBasePath = pAssetBasePath;
    }

    public static TextureRegion createFromAsset(Texture pTexture, Context pContext, String pAssetPath, int pTexturePositionX, int pTexturePositionY) {
        BitmapFactory.Options size = readSize(pContext, pAssetPath);
        return new TextureRegion(pTexture, pTexturePositionX, pTexturePositionY, size.outWidth, size.outHeight);
    }

    public static TiledTextureRegion createTiledFromAsset(Texture pTexture, Context pContext, String pAssetPath, int pTexturePositionX, int pTexturePositionY, int pTileColumns, int pTileRows) {
        BitmapFactory.Options size = readSize(pContext, pAssetPath);
        return new TiledTextureRegion(pTexture, pTexturePositionX, pTexturePositionY, size.outWidth, size.outHeight, pTileColumns, pTileRows);
    }

    private static BitmapFactory.Options readSize(Context pContext, String pAssetPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            InputStream in = pContext.getAssets().open(sAssetBasePath + pAssetPath);
            try {
                BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed loading asset: " + sAssetBasePath + pAssetPath, e);
        }
        return options;
    }
}
