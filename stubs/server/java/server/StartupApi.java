/* The local server's endpoints of one area of the app (see Server). */
package server;

class StartupApi {
	static void register() {
	}
}
