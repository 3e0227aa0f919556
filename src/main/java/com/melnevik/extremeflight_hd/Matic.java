/*
 * 2D geometry helpers on float points: distance, the foot of a perpendicular, bounding-box
 * containment, rotation, segment crossing and the direction angle of a vector. Every method is
 * static, and those returning points build a new MPoint instead of changing their inputs.
 */
package com.melnevik.extremeflight_hd;

public class Matic { 
	public static class MVector { 
		public float dx,dy; 
		//MVector constructor
		public MVector (float xM1, float yM1, float xM2, float yM2) { 
			dx = xM2-xM1; 
			dy = yM2-yM1; 
			} 
		} 

	public static class MPoint {
		public float x,y;
		
		public MPoint(float xM, float yM) {
			x=xM; y=yM;
			} 
		} 

	public static MPoint perpendicular(MPoint A, MPoint B, MPoint C) {     
		// Returns the foot of the perpendicular dropped from point C
		// onto the line passing through the points A and B.
		MPoint D = new MPoint(0,0);    
		MPoint F = new MPoint(0,0);    
		// F is C shifted along the normal of AB, so line CF is perpendicular to AB, and k2 is the
		// parameter along CF where it meets AB. For A(0,0), B(2,0), C(1,3): F = (1,5), k2 = −6/4 =
		// −1.5, and the result is D = (1,0). If A equals B the divisor is zero.
		F.x = C.x - (B.y - A.y);
		F.y = C.y + (B.x - A.x);
		double k2 = ((C.x - A.x) * (B.y - A.y) - (B.x - A.x) * (C.y - A.y))/
		((B.x - A.x) * (F.y - C.y) - (F.x - C.x) * (B.y - A.y));
		D.x = (float) ((F.x - C.x) * k2 + C.x);
		D.y = (float) ((F.y - C.y) * k2 + C.y);
		return D;
	} 

	/**
	 * Bounds are inclusive and accept the two corners in either order.
	 */
	public static boolean pointZone(MPoint C, MPoint A, MPoint B) {
		//Checks whether point C lies inside the rectangle
		//given by the diametrically opposite vertices A and B
		    return (((C.x >= A.x && C.x <= B.x) || (C.x <= A.x && C.x >= B.x)) &&
		            ((C.y >= A.y && C.y <= B.y) || (C.y <= A.y && C.y >= B.y)));
	}
	public static float dlina(MPoint A, MPoint B) {
		return (float) (Math.sqrt((A.x-B.x)*(A.x-B.x) + (A.y-B.y)*(A.y-B.y)));
	} 

	public static float dlina(float x1, float y1, float x2, float y2) {
		MPoint A=new MPoint(x1,y1);
		MPoint B=new MPoint(x2,y2);
		return dlina(A, B);
	} 

	public static MPoint rotate(MPoint A, float angle) {
		//Coordinate rotation
		MPoint D = new MPoint(0,0);   
		float cos=(float) Math.cos(angle);
		float sin=(float) Math.sin(angle);
		// The angle is in radians. Rotating (1,0) by π/2 gives (0,−1), so a positive angle turns
		// points clockwise in y-up axes.
		D.x=A.x*cos+A.y*sin;
		D.y=-A.x*sin+A.y*cos;
		return D;
	} 
	
	public static MPoint rotate(float x, float y, float angle) {
		MPoint D=new MPoint(x,y);
		return rotate( D,  angle);
	}

	//Returns true if the segments:
	//A1---B1
	//A2---B2
	//intersect.
	public static boolean linesCross(MPoint A1, MPoint B1, MPoint A2, MPoint B2) {
		// zn is the cross product of the two directions. Zero means parallel or collinear
		// segments, which are reported as not crossing. ch1/zn and ch2/zn are the crossing's
		// positions along each segment, and both must lie in [0,1], so touching endpoints count.
		float zn=(B2.y - A2.y) * (B1.x - A1.x) - (B2.x - A2.x) * (B1.y - A1.y);
		float ch1=(B2.x - A2.x) * (A1.y - A2.y) - (B2.y - A2.y) * (A1.x - A2.x);
		float ch2=(B1.x - A1.x) * (A1.y - A2.y) - (B1.y - A1.y) * (A1.x - A2.x);
		return (zn!=0 && ch1/zn<=1 && ch1/zn>=0 && ch2/zn<=1 && ch2/zn>=0);
	}
	
	//Vector angle computation
	public static float angleVector(float x1, float y1, float x2, float y2) {
		MVector E1 = new MVector(x1, y1, x2, y2);
		MVector E2 = new MVector(x1, y1, x1 + 100.0f, y1);
		float angle;
		if (E1.dx == 0 && E1.dy == 0) {
			angle = 0;
		} else {
			// acos of the dot product with (100,0) gives the angle from the +x axis in [0, π].
			// When the cross term −100·dy is negative (dy > 0), the angle is mirrored to 2π −
			// angle. So (0,1) returns 3π/2, (0,−1) returns π/2, and a zero-length vector returns
			// 0.
			angle = (float) Math.acos((E1.dx * E2.dx + E1.dy * E2.dy)/ (Math.sqrt(E1.dx * E1.dx + E1.dy * E1.dy) * Math.sqrt(E2.dx * E2.dx+ E2.dy * E2.dy)));
			if ((E1.dx * E2.dy - E2.dx * E1.dy) < 0) {
				angle = (float) (2 * Math.PI - angle);
			}
		}
		return angle;
	}
}
