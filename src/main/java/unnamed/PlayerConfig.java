package unnamed;

/** How the player runs: its type (2 = countdown) and its status (5 = counting down). */
public class PlayerConfig {
    private final int type;
    private final int status;

    public PlayerConfig(int type, int status) {
        this.type = type;
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
