package uk.co.pelnonia.hotbaroverplayer.network;

/** Which heart graphic to draw, identified by a numeric id on the wire. */
public enum HeartVariant {
    NORMAL(0),
    POISONED(1),
    WITHERED(2),
    FROZEN(3);

    private final int id;

    HeartVariant(int id) {
        this.id = id;
    }

    public int id() {
        return id;
    }

    /**
     * Unknown ids fall back to NORMAL rather than failing, so any byte from the wire yields a
     * variant.
     */
    public static HeartVariant fromId(int id) {
        for (HeartVariant value : values()) {
            if (value.id == id) {
                return value;
            }
        }
        return NORMAL;
    }
}
