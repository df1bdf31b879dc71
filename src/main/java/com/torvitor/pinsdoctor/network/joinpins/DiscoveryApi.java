/*
 * Service interface with no endpoints, resolving to the shared APIService base URL.
 */
package com.torvitor.pinsdoctor.network.joinpins;

public interface DiscoveryApi {
    static String baseUrl() {
        return APIService.baseUrl();
    }

}
