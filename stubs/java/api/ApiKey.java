// Stand-in for Play services Api.ClientKey: the key an API client is registered under.
package api;

public final class ApiKey {
    public final int id;

    public ApiKey(int id) {
        this.id = id;
    }
}
