package listeners;

/**
 * Told by NetworkReceiver when the connection goes: onForeground when the device is offline,
 * onCancel when it is online again.
 */
public interface NetworkListener {
    void onForeground();

    void onCancel();
}
