package com.pelvidor.gamer.ludomaster.engine.utils;

/**
 * A point on the 15 by 15 board grid, or a sprite frame (column, row). Two vectors are equal when
 * both coordinates are, so squares can be matched between distinct instances.
 */
public class Vector2 {

    public float x;
    public float y;

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Vector2)) return false;
        Vector2 other = (Vector2) o;
        return Float.compare(x, other.x) == 0 && Float.compare(y, other.y) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Float.floatToIntBits(x) + Float.floatToIntBits(y);
    }
}
