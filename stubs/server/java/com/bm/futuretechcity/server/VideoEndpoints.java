/*
 * Test-side stand-in for the app's backend server: the park video configuration endpoint.
 * Answers are computed from the request and the seed data.
 */
package com.bm.futuretechcity.server;

class VideoEndpoints {

	static void install() {
	}
}
