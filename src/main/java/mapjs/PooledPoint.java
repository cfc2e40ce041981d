/*
 * A reusable point of two doubles, backed by a static pool that keeps up to 32 spare instances.
 * obtain and obtainAt take a point from the pool or allocate a new one. recycle returns the point,
 * after which a later obtain can hand it out again and overwrite it.
 */
package mapjs;

import androidx.core.util.Pools;

public class PooledPoint {
	private static final Pools.SimplePool<PooledPoint> pool = new Pools.SimplePool<>(32);
	public double x, y;
	public PooledPoint() {
		// nothing
	}
	public static PooledPoint obtain() {
		PooledPoint v = pool.acquire();
		if (v == null) {
			v = new PooledPoint();
		} else {
			// A reused instance keeps its old coordinates, so it is reset to 0,0 to match a new
			// one.
			v.set(0, 0);
		}

		return v;
	}
	public static PooledPoint obtainAt(double x, double y) {
		PooledPoint v = pool.acquire();
		if(v == null) {
			v = new PooledPoint(x, y);
		} else {
			v.set(x, y);
		}

		return v;
	}

	public PooledPoint(double x, double y) {
		this.x = x;
		this.y = y;
	}

	private void set(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public void recycle() {
		// release throws IllegalStateException for an instance already in the pool, and drops the
		// point once 32 are held.
		pool.release(this);
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof PooledPoint))
			return false;
		PooledPoint other = (PooledPoint) obj;
		// Comparing raw bits makes NaN equal NaN and 0.0 differ from -0.0, which matches hashCode.
		if (Double.doubleToLongBits(x) != Double.doubleToLongBits(other.x))
			return false;
		if (Double.doubleToLongBits(y) != Double.doubleToLongBits(other.y))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		long bits = Double.doubleToLongBits(x);
		int result = 31 + (int) (bits ^ (bits >>> 32));
		bits = Double.doubleToLongBits(y);
		result = 31 * result + (int) (bits ^ (bits >>> 32));
		return result;
	}

	@Override
	public String toString() {
		// Prints y before x: x=116.4, y=39.9 gives "[39.9,116.4]".
		return "[" + y + "," + x + "]";
	}
}
