package unnamed;

import android.content.Context;

import com.bellalix.template.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An ad of the meteor source: asks the ad back end for the ad of a slot and keeps what it sends.
 * L is the listener the ad tells of its interactions, T the kind of ad it hands its callbacks.
 */
public abstract class BaseAd<L extends AdInteractionListener, T extends LoadedAd> {
    public static final int ERROR_NO_AD = 2001;

    protected AdModel adModel;
    protected L interactionListener;
    private double minWinPrice;
    private double secondPrice;

    /** Asks the ad back end for the slot's ad; the callback hears of this ad, loaded then ready, or the failure. */
    @SuppressWarnings("unchecked")
    public void requestAd(Context context, MediaSlot slot, NativeAdLoadCallback callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("appId", MeteorSdk.getAppId()).put("codeId", slot.getCodeId());
        } catch (JSONException ignored) {
        }
        SignedApiClient.builder(context).url(context.getString(R.string.api_host) + "ad/native/" + slot.getCodeId())
                .params(params)
                .listener(response -> {
                    adModel = AdModel.fromJson(response);
                    callback.onAdLoaded((T) this);
                    callback.onAdReady((T) this);
                })
                .errorListener(error -> callback.onFail(ERROR_NO_AD, "no ad: " + error))
                .build().sendRequest();
    }

    public void setAdInteractionListener(L listener) {
        interactionListener = listener;
    }

    public void setMinWinPrice(double price) {
        minWinPrice = price;
    }

    public void setSecondPrice(double price) {
        secondPrice = price;
    }

    public double getBidPrice() {
        return adModel != null ? adModel.bidPrice : 0;
    }

    public JSONObject getExtraData() {
        return adModel != null ? adModel.extra : null;
    }
}
