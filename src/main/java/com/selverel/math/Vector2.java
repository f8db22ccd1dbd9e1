package com.selverel.math;

import java.io.Serializable;

/**
 * Mutable 2D float vector; the arithmetic methods change this instance in place, and copy() or
 * clone() returns a new instance.
 */
public class Vector2 implements Serializable  {

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}
	
	/**
	 * normalize() treats lengths below this as zero and then leaves the vector unchanged.
	 */
	public static float EPSILON = 1e-7f;
	
	public float x, y;
		
	public Vector2() {
		this.x = 0.0f;
		this.y = 0.0f;
	}
	
	public Vector2(Vector2 b) {
		this.x = b.x;
		this.y = b.y;
	}
	
	/**
	 * Exact float comparison with no tolerance; equals() delegates here.
	 */
	public boolean isEqualTo(Vector2 v) {
		return (v.x == x) && (v.y == y);		
	}
	
	public boolean equals(Object o) {
		if (!(o instanceof Vector2)) {
			return false;
		}
		return isEqualTo((Vector2)o);
	}
	
	/**
	 * Agrees with equals: adding 0 turns -0 into 0, which compare equal.
	 */
	public int hashCode() {
		return 31 * Float.floatToIntBits(x + 0f) + Float.floatToIntBits(y + 0f);
	}

	public static boolean isFinite(float val) {
		return !Float.isInfinite(val) && !Float.isNaN(val);
	}
	
	public boolean isValid() {
		return isFinite(x) && isFinite(y);
	}
	
	/**
	 * Takes the squared distance, so pass the radius squared: a radius of 2 means distSquared 4.
	 */
	public boolean isWithinDistance(Vector2 b, float distSquared) {
		final float dx = this.x - b.x;
		final float dy = this.y - b.y;
		
		return (dx * dx + dy * dy <= distSquared);
	}
	
	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void set(Vector2 v) {
		set(v.x, v.y);
	}

	public void setZero() {
		y = x = 0;
	}

	
	public void normalize() {
		float length = length();
		if (length >= EPSILON) {
			x /= length;
			y /= length;
		}
	}
	
    /**
     * Returns the dot product of this vector with the specified vector.
     * 
     * @param v2
     *                The vector to compute the dot product with.
     * @return the dot product.
     */
    public float dot(Vector2 v2) {
        return v2.x * x + v2.y * y;
    }
    
	/**
	 * Z component of the 3D cross product: (1,0) cross (0,1) gives 1, and the reverse order gives
	 * -1.
	 */
	public float cross(Vector2 b) {
		return x * b.y - y * b.x;
	}
	
    /**
     * Sets this vector to the difference of two vectors.
     * 
     * @param v1
     *                The vector to subtract from.
     * @param v2
     *                The vector to be subtracted.
     */
    public void setDifference(Vector2 v1, Vector2 v2) {
        x = v1.x - v2.x;
        y = v1.y - v2.y;
    }

    /**
     * Works in place: this becomes this minus b.
     */
    public void subtract(Vector2 b) {
    	setDifference(this, b);
    }
    
    public float lengthSquared() {
    	return x * x + y * y;
    }
    
    public float distanceSquared(Vector2 b) {
		float dx = b.x - x;
		float dy = b.y - y;
		return dx * dx + dy * dy;
	}
    
    public float length() {
        return (float) Math.sqrt(lengthSquared());
    }
    
    public void add(Vector2 v) {    	
    	set(v.x + x, v.y + y);
    }
    
    public void scale(float n) {
    	x *= n;
    	y *= n;
    }

    /**
     * Dividing by zero gives infinite or NaN components, which isValid() reports as false.
     */
    public void divide(float n) {
    	x /= n;
    	y /= n;
    }
    
    @Override
	public String toString() {
		return "Vector(" + x + ", " + y + ")"; 
	}
    

    public Vector2 copy() {
    	return new Vector2(this);
    }

}
