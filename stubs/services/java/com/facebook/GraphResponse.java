// Stand-in for Facebook's Graph API response (only passed along with the answered object).
package com.facebook;

public class GraphResponse {
    GraphResponse() {
    }
}
