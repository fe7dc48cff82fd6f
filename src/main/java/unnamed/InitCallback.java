/*
 * MeteorSdk.init answers here: success, or an error code with a detail code.
 */
package unnamed;

public interface InitCallback {
    void onFailure(int errorCode, int detailCode);

    void onSuccess();
}
