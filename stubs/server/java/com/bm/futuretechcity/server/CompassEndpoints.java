/*
 * Test-side stand-in for the app's backend server: the service guide endpoints.
 * Answers are computed from the request and the seed data.
 */
package com.bm.futuretechcity.server;

class CompassEndpoints {

	static void install() {
	}
}
