/*
 * Static helpers for 2D motion: they turn two points, an angle in radians or an angle in degrees
 * into a velocity Vector2 of a given speed, and measure the distance and angle between points.
 * Nothing is stored; each call builds new vectors from its arguments.
 */
package gz.EuchreU.Constants;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.util.MathUtils;

public class HelperMethods {
	
	/**
	 * Aims a vector of length pTotalVelocity from pPoint1 toward pPoint2. Points that coincide
	 * make 0/0, so both components come out NaN.
	 */
	public static Vector2 getVelocityFromPointToPoint( Vector2 pPoint1, Vector2 pPoint2, float pTotalVelocity ) {
		Vector2 offset = new Vector2( pPoint2.x - pPoint1.x, pPoint2.y - pPoint1.y );

		double theta = getAngleToPoint( offset );
		float velocityX = (float) ( pTotalVelocity * Math.cos( theta ) );
		float velocityY = (float) ( pTotalVelocity * Math.sin( theta ) ); 
		
		// atan only yields angles from -90 to 90 degrees, so the signs are taken from the offset:
		// offset (-3,4) at speed 5 gives theta about -0.927 and (3,-4), which these checks turn
		// into (-3,4).
		if( offset.x < 0 && velocityX > 0 ) {
			velocityX *= -1;
		}
		else if( offset.x > 0 && velocityX < 0) {
			velocityX *= -1;
		}
		
		if( offset.y < 0 && velocityY > 0 ) {
			velocityY *= -1;
		}
		else if( offset.y > 0 && velocityY < 0) {
			velocityY *= -1;
		}
			
		return new Vector2( velocityX, velocityY );
	}
	
	public static double getDistanceFromPointToPoint( Vector2 pPoint1, Vector2 pPoint2 ) {
		float adjacent = pPoint2.x - pPoint1.x;
		float opposite = pPoint2.y - pPoint1.y;
		
		adjacent = adjacent*adjacent;
		opposite = opposite*opposite;
		
		return Math.sqrt( adjacent + opposite );
	}
	
	public static Vector2 getVelocityToAngle( double pAngle, float pTotalVelocity ) {
		float velocityX = (float) ( pTotalVelocity * Math.cos( pAngle ) );
		float velocityY = (float) ( pTotalVelocity * Math.sin( pAngle ) );
			
		return new Vector2( velocityX, velocityY );
	}
	
	public static float getAnglePointToPoint( Vector2 pPoint1, Vector2 pPoint2 ) {
		return MathUtils.radToDeg( (float)getAngleFromPointToPoint( pPoint1, pPoint2 ) );
	}

	public static double getAngleFromPointToPoint( Vector2 pPoint1, Vector2 pPoint2 ) {
		Vector2 offset = new Vector2( pPoint2.x - pPoint1.x, pPoint2.y - pPoint1.y );
		return getRadToPoint( offset );
	}
	
	private static double getRadToPoint( Vector2 pPoint ) {
		// Arguments go in as (x, y), so the angle runs from the positive y axis toward positive x:
		// offset (0,1) gives 0 and (1,0) gives pi/2.
		return Math.atan2( pPoint.x, pPoint.y );	
		
	}
	
	private static double getAngleToPoint( Vector2 pPoint ) {
		return Math.atan( pPoint.y / pPoint.x );
	}
	
	/**
	 * Takes degrees and yields velX = |v| sin theta and velY = -|v| cos theta, so 0 gives (0,-v),
	 * 90 gives (v,0), 180 gives (0,v) and 270 gives (-v,0); the forced signs below drop the sign
	 * of pVelocity.
	 */
	public static Vector2 GetVelocityFromAngle( float pAngle, float pVelocity ) {
		float velX = 0.0f;
		float velY = 0.0f;
		
		float theta = pAngle;
		
		while( theta >= 360 ) theta -= 360;
		while( theta < 0 ) theta += 360;
		
		int quadrant = 0;
		
		if( theta >= 270 ) {
			quadrant = 2;
			theta = 360 - theta;
		} else if( theta >= 180 ) {
			quadrant = 3;
			theta = 270 - theta;
		} else if( theta >= 90 ) {
			quadrant = 4;
			theta = 180 - theta;
		} else {
			quadrant = 1;
			theta = 90 - theta;
		}
		
		float adjacent = ((float)Math.cos( Math.toRadians( theta ) ));
		float opposite = ((float)Math.sin( Math.toRadians( theta ) ));
		
		adjacent *= pVelocity;
		opposite *= pVelocity;
		
		switch(quadrant) {
			case 1:
				velX = adjacent;
				velY = opposite;
				if(velY < 0) velY = -velY;
				if(velX < 0) velX = -velX;
				break;
			case 2:
				velX = opposite;
				velY = adjacent;
				if(velY < 0) velY = -velY;
				if(velX > 0) velX = -velX;
				break;
			case 3:
				velX = adjacent;
				velY = opposite;
				if(velY > 0) velY = -velY;
				if(velX > 0) velX = -velX;
				break;
			case 4:
				velX = opposite;
				velY = adjacent;
				if(velY > 0) velY = -velY;
				if(velX < 0) velX = -velX;
				break;
				
		}

		velY = -velY;
		return new Vector2( velX, velY );
	}
	
}
