/* Stand-in for Bukkit's Vector, with the real maths. */
package org.bukkit.util;

import java.util.Locale;

public class Vector {
	private double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public Vector setY(double newY) {
		y = newY;
		return this;
	}

	public Vector multiply(double m) {
		x *= m;
		y *= m;
		z *= m;
		return this;
	}

	public Vector subtract(Vector v) {
		x -= v.x;
		y -= v.y;
		z -= v.z;
		return this;
	}

	public double dot(Vector v) {
		return x * v.x + y * v.y + z * v.z;
	}

	@Override
	public Vector clone() {
		return new Vector(x, y, z);
	}

	@Override
	public String toString() {
		// Rounds to two places; Bukkit's Vector prints full values, comma-separated.
		return String.format(Locale.ROOT, "%.2f %.2f %.2f", x, y, z);
	}
}
