// Stand-in for Firebase Messaging's MessagingClientEvent.SDKPlatform.
package metrics;

public enum ClientPlatform {
    UNKNOWN, ANDROID
}
