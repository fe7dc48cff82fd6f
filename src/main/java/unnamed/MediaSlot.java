package unnamed;

/** The slot an ad is asked for: the ad source's code id, and the video a video ad plays. */
public class MediaSlot {
    private final String codeId;
    private final String videoUrl;

    public MediaSlot(String codeId, String videoUrl) {
        this.codeId = codeId;
        this.videoUrl = videoUrl;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
