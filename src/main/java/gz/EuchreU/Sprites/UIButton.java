/*
 * A sprite button with an enabled flag: when enabled it is white and opaque, and when disabled it
 * is black and fully transparent. It can glide to a new point over two seconds with an easing
 * curve.
 */
package gz.EuchreU.Sprites;

import com.badlogic.gdx.math.Vector2;

import gz.EuchreU.Constants.HelperMethods;
import gz.EuchreU.Constants.TextureRegions;

import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.ease.EaseStrongOut;

public class UIButton extends Sprite {
	private boolean mEnabled = true;

	public UIButton(float pX, float pY, float pWidth, int pTextureID) {
		super(pX, pY, pWidth, TextureRegions.GetHeightFromWidth(pTextureID, pWidth), TextureRegions.GetTextureRegion(pTextureID));
		this.setUpdatePhysics(false);
	}

	public boolean Enabled() {
		return mEnabled;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
	}
	/**
	 * Also resets rotation to 0 whenever the state changes.
	 */
	public void SetEnabled(boolean pEnabled) {
		mEnabled = pEnabled;
		if (mEnabled) {
			this.setColor(1,1,1);
			this.setAlpha(1);
		} else {
			this.setColor(0,0,0);
			this.setAlpha(0);
		}
		this.setRotation(0);

	}

	public void MoveTo(Vector2 pMoveToLocation) {
		final double distance = HelperMethods.getDistanceFromPointToPoint(pMoveToLocation, new Vector2(this.getX(),
				this.getY()));
		// Moves shorter than 5 units are skipped; longer ones replace any running modifier.
		if ( !(distance < 5 && distance > -5)) {
			final float duration = 2;
			ParallelShapeModifier shapeModifier = new ParallelShapeModifier(new MoveModifier(duration, this.getX(),
					pMoveToLocation.x, this.getY(), pMoveToLocation.y, EaseStrongOut.getInstance()));
			this.clearShapeModifiers();
			this.addShapeModifier(shapeModifier);
		}

	}

}
