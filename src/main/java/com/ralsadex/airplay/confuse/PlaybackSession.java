/*
 * Serves one AirPlay video playback session over its sockets. Requests that arrive on the main
 * socket go to handleMainRequest, which covers pairing, server info, play, rate, scrub, playback
 * info, action and stop. Requests on a second socket go to handleMinorRequest, which answers
 * pairing and the /reverse upgrade. That second socket is kept as eventSocket, and
 * sendReverseRequest uses it to push plist event messages back to the sender. A player from the
 * injected factory is driven by these requests and reports back through PlayerListener, whose
 * callbacks send events and may ask the registry to close the session. close() releases the player
 * and both sockets only once.
 */
package com.ralsadex.airplay.confuse;

import android.content.Context;
import android.util.Log;

import com.dd.plist.BinaryPropertyListParser;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;
import com.dd.plist.NSObject;
import com.dd.plist.NSString;
import com.dd.plist.PropertyListFormatException;
import com.ralsadex.airplay.core.NativeJNI;
import com.ralsadex.airplay.observer.IAirPlayObserver;
import com.ralsadex.airplay.player.IAirPlayPlayerFactory;
import com.ralsadex.airplay.player.IAirPlayVideoPlayer;
import com.ralsadex.airplay.player.IAirPlayVideoPlayerListenerForUser;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * All fields are public and are changed from three places: request handling, player callbacks and
 * close(). The only coordination between them is the monitor used by close() and
 * sendReverseRequest, plus the volatile destroying flag.
 */
public class PlaybackSession {
	/**
	 * Empty marker type. Wherever the session needs getSessionCount or closeSession, it casts this
	 * value to PlaybackSessionManager.SessionRegistry, so any callback passed in must be of that
	 * type or those casts throw ClassCastException.
	 */
	public interface SessionCallback {
	}

	/**
	 * Non-null until close() runs. close() clears it first, so it also works as the once-only
	 * guard for close. Player callbacks skip closeSession once it is null.
	 */
	public SessionCallback callback;

	/**
	 * Compared with the X-Apple-Session-ID header in matchesSession. close() sets it to null, so
	 * afterwards no request matches this session.
	 */
	public String sessionId;
	public String sessionUuid;
	/**
	 * Sent as the integer sessionID in every event. In /play it is compared with the registry
	 * count so that only the newest session starts a player. close() resets it to 0.
	 */
	public int sessionNumber;

	/**
	 * The main connection the session was created with. eventSocket starts null and is assigned in
	 * handleRequest to the first other socket whose request matches this session.
	 */
	public Socket socket;
	public Socket eventSocket;

	/**
	 * Handed to the native pair-setup and pair-verify calls. When it is 0, those calls are skipped
	 * and the pairing replies go out without a body.
	 */
	public long nativeHandle;

	public IAirPlayVideoPlayer player;
	public IAirPlayPlayerFactory playerFactory;

	public Context appContext;
	public IAirPlayObserver observer;
	public String deviceName;
	public String remoteAddress;

	/**
	 * Set for the whole of each stop/release sequence, so that a second path reaching teardown
	 * (close, /stop, /action, onCompleted) leaves the player alone instead of stopping it twice.
	 * It is volatile so that the flag set on one thread is seen on others.
	 */
	public volatile boolean destroying;
	/**
	 * Set by onCompleted and cleared by every /play. While it is set, /playback-info reports
	 * position equal to duration, rate 0 and a full buffer.
	 */
	public boolean completed;
	/**
	 * Set by /play and cleared by onStarted. While it is true, /rate is ignored and /playback-info
	 * returns only readyToPlay false.
	 */
	public boolean notReady;

	/**
	 * Starts as a copy of the constructor's map. /play adds clientBundleID, streamType and
	 * mediaType to it. It is read by the client filter, by the missing-uri error text and by the
	 * observer.
	 */
	public final Map<String, String> sessionParams = new HashMap<String, String>();

	public PlaybackSession(Context context, String sessionId,
			int sessionNumber, Socket socket, long nativeHandle,
			SessionCallback callback, String deviceName,
			IAirPlayPlayerFactory playerFactory, IAirPlayObserver observer,
			Map<String, String> sessionParams) {

		// Keeps the application context rather than the one passed in, so the session does not
		// hold on to a shorter-lived context.
		appContext = context.getApplicationContext();

		this.callback = callback;

		this.sessionId = sessionId;
		this.sessionNumber = sessionNumber;
		this.socket = socket;
		this.nativeHandle = nativeHandle;

		this.deviceName = deviceName;
		this.playerFactory = playerFactory;
		this.observer = observer;

		// remoteAddress stays null when there is no socket or no peer address; that null is passed
		// to the observer as is.
		if (socket != null && socket.getInetAddress() != null) {
			this.remoteAddress = socket.getInetAddress().getHostAddress();
		}

		// The map passed in is copied, not kept. A null argument makes putAll throw
		// NullPointerException before the observer is told anything.
		this.sessionParams.clear();
		this.sessionParams.putAll(sessionParams);

		// The observer is told only after every field and the parameter copy are in place.
		if (this.observer != null) {
			this.observer.onAirPlayPlaybackSessionSetup(deviceName,
					remoteAddress, this.sessionParams);
		}

	}

	/**
	 * Uses reference comparison. A null argument is rejected first, so it never matches while
	 * eventSocket is still null.
	 */
	public boolean isOwnSocket(Socket socket) {
		if (socket == null) {
			return false;
		}

		return (socket == this.socket || socket == eventSocket);
	}

	/**
	 * A request belongs to this session if it came on one of its two sockets, or if it carries the
	 * same X-Apple-Session-ID. All of these checks require a connection, a socket and a non-null
	 * sessionId, so a closed session matches nothing.
	 */
	public boolean matchesSession(HttpRequest2 hdr) {
		return (hdr.connection != null && hdr.connection.socket != null && sessionId != null && (isOwnSocket(hdr.connection.socket) || (hasSessionIdHeader(hdr) && sessionId.equals(hdr.getHeader("X-Apple-Session-ID").value))));
	}

	public static boolean hasSessionIdHeader(HttpRequest2 hdr) {
		return hdr.getHeader("X-Apple-Session-ID") != null;
	}

	public void handleRequest(HttpRequest2 hdr) {
		// isMainSession is decided before the next expression runs. That expression may assign
		// eventSocket as a side effect, so the order of these two lines matters.
		boolean isMainSession = (hdr.connection != null && hdr.connection.socket != null
				&& matchesSession(hdr) && hdr.connection.socket == socket);
		// The first foreign socket of this session becomes the reverse (event) socket
		boolean isMinorSession = (hdr.connection != null && hdr.connection.socket != null
				&& matchesSession(hdr) && (eventSocket == null
				&& socket != hdr.connection.socket ? (eventSocket = hdr.connection.socket)
				: hdr.connection.socket) == eventSocket);

		// Trace with main socket A. A matching request on B while eventSocket is null sets
		// eventSocket to B and compares B with B, so it is minor. A later matching request on C
		// yields C, and C differs from B, so it is neither main nor minor and is only logged. A
		// request on A never becomes eventSocket, because the assignment requires a socket
		// different from the main one.
		if (isMainSession) {
			handleMainRequest(hdr);
		} else if (isMinorSession) {
			handleMinorRequest(hdr);
		} else {
			Log.e("PlaybackSession", logPrefix()
					+ "http request is not from playback session");
		}
	}

	/**
	 * Synchronized on the session, the same monitor as sendReverseRequest, so an event write
	 * cannot run while the sockets are being closed. The order is: player, main socket, event
	 * socket, identifiers, then the observer.
	 */
	public synchronized void close(boolean deviceForceClose) {

		Log.i("PlaybackSession", logPrefix() + "close");

		// If callback is null, close has been already started
		if (callback == null) {
			return;
		}

		callback = null;

		// If destroying is already set, another path is partway through stopping the player. Close
		// then leaves the player to that path and only releases the sockets.
		if (player != null && !destroying) {
			destroying = true;

			player.stop();
			// player is read again after stop(), and release() is skipped if the field has been
			// cleared in the meantime.
			if (player != null)
				player.release();

			player = null;

			destroying = false;
		} else if (player != null) {
			Log.w("PlaybackSession", logPrefix()
					+ "still in execution of last destroying player, ignoring");
		}

		if (socket != null) {
			try {
				// Closing the socket makes any read blocked on it fail. An IOException here is
				// only printed, so closing continues to the event socket.
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			socket = null;
		}

		if (eventSocket != null) {
			try {
				eventSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			eventSocket = null;
		}

		// With sessionId null, matchesSession fails for every later request. With sessionNumber 0,
		// any event built afterwards carries sessionID 0.
		sessionId = null;
		sessionNumber = 0;

		if (observer != null) {
			observer.onAirPlayPlaybackSessionClosed(deviceName, remoteAddress,
					deviceForceClose);
		}

		Log.i("PlaybackSession", logPrefix() + "close done");

	}

	/**
	 * Each branch builds its own response. Branches that return early send the reply themselves,
	 * before doing the work, so the 200 already sent is never changed by a later failure. Only the
	 * pair-setup, pair-verify, server-info and playback-info branches fall through to the send at
	 * the end.
	 */
	public final void handleMainRequest(HttpRequest2 pHttpRequest) {
		if (pHttpRequest.getConnection() == null
				|| pHttpRequest.getConnection().getSocket() == null) {
			return;
		}

		// GET /playback-info is left out of the verbose header logging. Every other main-socket
		// request has its headers logged.
		if (!("GET".equals(pHttpRequest.getMethod()) && "/playback-info"
				.equals(pHttpRequest.getPath()))) {
			Log.v("PlaybackSession", logPrefix()
					+ "handleMainHTTPRequest from "
					+ pHttpRequest.getConnection().getSocket().toString());
			Log.v("PlaybackSession", logPrefix() + "Header: ");
			Log.v("PlaybackSession", pHttpRequest.getHeaderText());
		}
		// Binary plist and octet-stream bodies are not logged as text; only other content types
		// are printed.
		if (pHttpRequest.hasBody()) {
			if (!"application/x-apple-binary-plist".equals(pHttpRequest.getContentType())
					&& !"application/octet-stream".equals(pHttpRequest.getContentType())) {
				Log.v("PlaybackSession", logPrefix() + "Content: ");
				Log.v("PlaybackSession", pHttpRequest.getBodyString());
			}
		}

		HttpResponse2 hdrResponse;

		// The pairing reply is an RTSP/1.0 response that echoes CSeq and the session header. Its
		// body comes from native code. If native code returns nothing, the observer gets an error,
		// and the reply still goes out as 200 with no body.
		if ("POST".equals(pHttpRequest.getMethod())
				&& "/pair-setup".equals(pHttpRequest.getPath())) { // pair-setup
			hdrResponse = new HttpResponse2();

			hdrResponse.reset();
			hdrResponse.setProtocol("RTSP");
			hdrResponse.setVersion("1.0");
			hdrResponse.setStatusCode(200);
			hdrResponse.setContentType("application/octet-stream");

			hdrResponse.putHeader("Server", AirPlayMdnsRecords.getInstance(
					appContext).getUserAgent());
			if (pHttpRequest.hasHeader("CSeq")) {
				hdrResponse.addHeader(new HttpHeader("CSeq", pHttpRequest
						.getHeaderValue("CSeq")));
			}

			if (pHttpRequest.hasHeader("X-Apple-Session-ID")) {
				hdrResponse.addHeader(new HttpHeader("X-Apple-Session-ID", pHttpRequest
						.getHeaderValue("X-Apple-Session-ID")));
			}

			if (nativeHandle != 0) {
				byte[] data = NativeJNI.handleNativePairSetup(nativeHandle,
						pHttpRequest.getBody());
				if (data == null || data.length <= 0) {
					if (observer != null) {
						observer.onAirPlayPlaybackSessionError(deviceName,
								remoteAddress, "/pair-setup failed");
					}

				} else {
					Log.v("PlaybackSession", logPrefix()
							+ "[POST /pair-setup], response: "
							+ HexDump.toHexString(data));
					hdrResponse.setBody(data);
				}
			}
		} else if ("POST".equals(pHttpRequest.getMethod())
				&& "/pair-verify".equals(pHttpRequest.getPath())) { // /pair-verify

			hdrResponse = new HttpResponse2();

			hdrResponse.reset();
			hdrResponse.setProtocol("RTSP");
			hdrResponse.setVersion("1.0");
			hdrResponse.setStatusCode(200);
			hdrResponse.setContentType("application/octet-stream");

			hdrResponse.putHeader("Server", AirPlayMdnsRecords.getInstance(
					appContext).getUserAgent());
			if (pHttpRequest.hasHeader("CSeq")) {
				hdrResponse.addHeader(new HttpHeader("CSeq", pHttpRequest
						.getHeaderValue("CSeq")));
			}

			if (pHttpRequest.hasHeader("X-Apple-Session-ID")) {
				hdrResponse.addHeader(new HttpHeader("X-Apple-Session-ID", pHttpRequest
						.getHeaderValue("X-Apple-Session-ID")));
			}

			Log.v("PlaybackSession", logPrefix()
					+ "[POST /pair-verify], request: "
					+ HexDump.toHexString(pHttpRequest.getBody()));

			// The boolean tells native code whether the request carried a session header. Unlike
			// pair-setup, an empty native result here is not reported to the observer; the reply
			// simply has no body.
			if (nativeHandle != 0) {
				byte[] data = NativeJNI.handleNativePairVerify(nativeHandle,
						pHttpRequest.getBody(),
						pHttpRequest.hasHeader("X-Apple-Session-ID"));
				if (data != null && data.length > 0) {
					Log.v("PlaybackSession", logPrefix()
							+ "[POST /pair-verify], response: "
							+ HexDump.toHexString(data));
					hdrResponse.setBody(data);
				}
			}
		} else if ("GET".equals(pHttpRequest.getMethod())
				&& "/server-info".equals(pHttpRequest.getPath())) { // server-Info
			hdrResponse = new HttpResponse2();

			hdrResponse.reset();
			hdrResponse.setProtocol("HTTP");
			hdrResponse.setVersion("1.1");
			hdrResponse.setStatusCode(200);

			hdrResponse.putHeader("Server", AirPlayMdnsRecords.getInstance(
					appContext).getUserAgent());
			if (pHttpRequest.hasHeader("X-Apple-Session-ID")) {
				hdrResponse.addHeader(new HttpHeader("X-Apple-Session-ID", pHttpRequest
						.getHeaderValue("X-Apple-Session-ID")));
			}

			// The same device id is written under both deviceid and macAddress. All other values
			// are fixed, except vv, which comes from AirPlayMdnsRecords.
			NSDictionary rootDict = new NSDictionary();

			rootDict.put("deviceid", AirPlayMdnsRecords
					.getInstance(appContext).getDeviceId());
			rootDict.put("macAddress",
					AirPlayMdnsRecords.getInstance(appContext).getDeviceId());

			rootDict.put("features", Integer.valueOf(10879));
			rootDict.put("model", "AppleTV3,1");
			rootDict.put("srcvers", "220.68");
			rootDict.put("vv", Integer.valueOf(
					AirPlayMdnsRecords.getInstance(appContext).getVersion()));
			rootDict.put("protovers", "1.0");
			rootDict.put("osBuildVersion", "11D258");

			// String.getBytes() uses the platform default charset, which on Android is UTF-8.
			hdrResponse.setBody(rootDict.toXMLPropertyList().getBytes());

			hdrResponse.setContentType("text/x-apple-plist+xml");

		} else if ("POST".equals(pHttpRequest.getMethod())
				&& "/play".equals(pHttpRequest.getPath())) { // play

			hdrResponse = new HttpResponse2();

			hdrResponse.reset();
			hdrResponse.setProtocol("HTTP");
			hdrResponse.setVersion("1.1");
			hdrResponse.setStatusCode(200);

			hdrResponse.putHeader("Server", AirPlayMdnsRecords.getInstance(
					appContext).getUserAgent());
			if (pHttpRequest.hasHeader("X-Apple-Session-ID")) {
				hdrResponse.addHeader(new HttpHeader("X-Apple-Session-ID", pHttpRequest
						.getHeaderValue("X-Apple-Session-ID")));
			}

			// /play is acknowledged before its body is parsed, so a bad or missing URI never
			// changes the reply. Problems are reported only through logs, the observer and events.
			pHttpRequest.sendResponse(hdrResponse);

			String uriStr = null;

			double startPositionSeconds = 0.0;
			double startPositionRaw = 0.0;
			String uuidStr = null;

			// Two body formats are accepted: a binary plist dictionary, or text made of "Key:
			// value" lines. Any other content type, or an empty body, takes the text path.
			if (pHttpRequest.hasBody()
					&& "application/x-apple-binary-plist".equals(pHttpRequest
							.getContentType())) {

				NSDictionary rootDict;
				try {
					rootDict = (NSDictionary) BinaryPropertyListParser.parse(pHttpRequest.getBody());

					Log.v("PlaybackSession", logPrefix()
							+ "[POST /play], request: " + rootDict.toXMLPropertyList());

					if (rootDict.containsKey("Content-Location")) {
						uriStr = ((NSString) rootDict.objectForKey("Content-Location"))
								.toString();
					} else if ((rootDict.containsKey("host") && rootDict
							.containsKey("path"))) {
						NSString host = (NSString) rootDict.objectForKey("host");
						NSString path = (NSString) rootDict.objectForKey("path");

						uriStr = "http://" + host.toString() + path.toString();
					}

					if (uriStr != null && uriStr.contains("http://127.0.0.1")) {
						uriStr = uriStr.replaceAll("http://127.0.0.1", "http://"
								+ pHttpRequest.getConnection().getSocket()
										.getInetAddress().getHostAddress());
					}

					// The seconds value is passed to init as milliseconds, and Start-Position is
					// passed multiplied by 100. For example, 0.25 becomes 25.
					if (rootDict.containsKey("Start-Position-Seconds")) {
						NSNumber startPositionSecondsObj = (NSNumber) rootDict
								.objectForKey("Start-Position-Seconds");
						startPositionSeconds = startPositionSecondsObj.doubleValue();
					}

					if (rootDict.containsKey("Start-Position")) {
						NSNumber startPositionRawObj = (NSNumber) rootDict
								.objectForKey("Start-Position");
						startPositionRaw = startPositionRawObj.doubleValue();
					}

					if (rootDict.containsKey("rate")) {
						NSNumber rateObj = (NSNumber) rootDict.objectForKey("rate");
						rateObj.doubleValue();
					}

					// Kept in a local until after the checks below, then stored in sessionUuid.
					// When it is absent, sessionUuid becomes null.
					if (rootDict.containsKey("uuid")) {
						NSString uuidStrObj = (NSString) rootDict
								.objectForKey("uuid");

						uuidStr = uuidStrObj.toString();
					}

					// These keys are stored in sessionParams so they outlive this request. The
					// client filter below and the /action branch read them, and the observer
					// receives them.
					if (rootDict.containsKey("clientBundleID")) {
						NSString clientBundleID = (NSString) rootDict
								.objectForKey("clientBundleID");
						sessionParams.put("clientBundleID",
								clientBundleID.toString());
					}

					if(rootDict.containsKey("clientProcName")){
						NSString clientBundleID = (NSString) rootDict
								.objectForKey("clientProcName");
					}

					if(rootDict.containsKey("streamType")){
						NSNumber streamType = (NSNumber) rootDict
								.objectForKey("streamType");
						sessionParams.put("streamType", streamType.toString());
					}

					if (rootDict.containsKey("mediaType")) {
						NSString mediaType = (NSString) rootDict
								.objectForKey("mediaType");
						sessionParams.put("mediaType", mediaType.toString());
					}

				} catch (UnsupportedEncodingException e1) {
					// A body that fails to parse leaves uriStr null. The code below then reports
					// it as a missing uri.
					e1.printStackTrace();
				} catch (PropertyListFormatException e) {
					e.printStackTrace();
				}

			} else {
				String body;
				body = pHttpRequest.getBodyString();

				if (body.contains("Content-Location: ")) {
					uriStr = body.substring(
							body.indexOf("Content-Location: ")
									+ "Content-Location: ".length(),
							lineEnd(body,
									body.indexOf("Content-Location: ")));
				}

				if (body.contains("Start-Position-Seconds: ")) {
					startPositionSeconds = Double
							.parseDouble(body.substring(body
									.indexOf("Start-Position-Seconds: ")
									+ "Start-Position-Seconds: ".length(), lineEnd(body, body
											.indexOf("Start-Position-Seconds: "))));
				}

				// Searching with ": " included keeps this key separate from
				// "Start-Position-Seconds: ", because in that key the text after "Start-Position"
				// is "-" and not ": ".
				if (body.contains("Start-Position: ")) {
					startPositionRaw = Double.parseDouble(body.substring(
							body.indexOf("Start-Position: ")
									+ "Start-Position: ".length(),
							lineEnd(body,
									body.indexOf("Start-Position: "))));
				}
			}

			boolean isLastestPlaybackSession = true;

			// Only the newest session may play. With a registry count of 3, only the session
			// numbered 2 starts a player; an older session just gets a warning logged.
			if (callback != null) {
				if (sessionNumber != ((PlaybackSessionManager.SessionRegistry) callback)
						.getSessionCount() - 1) {
					Log.w("PlaybackSession", logPrefix()
							+ "not lastest main palyback session, ignoring");
					isLastestPlaybackSession = false;
				}
			}

			// For two specific client bundle IDs, a file media type with streamType "0" and a URI
			// ending in ".m4v", the request is marked not to play. The loading event is still
			// sent.
			if ((("com.qiyi.iphone".equalsIgnoreCase(sessionParams.get("clientBundleID")))
					|| ("com.qiyi.hd".equalsIgnoreCase(sessionParams.get("clientBundleID"))))
					&& "file".equalsIgnoreCase(sessionParams.get("mediaType"))
					&& "0".equalsIgnoreCase(sessionParams.get("streamType"))
					&& uriStr != null && uriStr.endsWith(".m4v")) {
				Log.w("PlaybackSession", logPrefix()
						+ "not valid uri: " + uriStr + ", ignoring");
				isLastestPlaybackSession = false;
			}

			// Overwritten on every /play; null when the body had no uuid. Later events and
			// /playback-info use whichever value was stored last.
			sessionUuid = uuidStr;

			// Both flags are reset, and the loading event is sent, before the decision to play is
			// made. The sender therefore gets "loading" even when no player will be created.
			notReady = true;
			completed = false;

			sendReverseRequest(buildLoadingEvent());

			if (uriStr != null && isLastestPlaybackSession) {
				Log.i("PlaybackSession", logPrefix() + "uri: " + uriStr);

				// An existing player is neither replaced nor re-initialised. A repeated /play on
				// the same session only notifies the observer again with the new URI.
				if (player == null) {
					player = playerFactory.queryAirPlayVideoPlayer(
							deviceName, sessionId, pHttpRequest.getConnection()
									.getSocket().getInetAddress()
									.getHostAddress(), uriStr);

					if (player != null) {
						player.setListenerForUser(new PlayerListener());
						// The cast truncates. For example, 12.5 seconds becomes 12500 ms, and a
						// raw value of 0.333 becomes 33.
						player.init(uriStr, (int) (startPositionSeconds * 1000),
								(int) (startPositionRaw * 100));
					}
				}

				if (observer != null) {
					observer.onAirPlayPlaybackSessionStarted(deviceName,
							remoteAddress, uriStr, sessionParams);
				}
			} else {
				// The error text has the form "missing uri|model|osVersion|clientBundleID".
				// StringBuilder writes absent entries as the word "null", for example "missing
				// uri|null|null|null". A URI that was only filtered out produces no observer call.
				if (uriStr == null) {
					Log.w("PlaybackSession", logPrefix()
							+ "missing uri, ignoring");
					if (observer != null) {
						observer.onAirPlayPlaybackSessionError(
								deviceName,
								remoteAddress,
								new StringBuilder("missing uri|")
										.append(sessionParams.get("model"))
										.append("|")
										.append(sessionParams.get("osVersion"))
										.append("|")
										.append(sessionParams.get("clientBundleID"))
										.toString());
					}
				}
			}

			return;
		} else if ("PUT".equals(pHttpRequest.getMethod())
				&& pHttpRequest.getPath().startsWith("/setProperty")) { // /setProperty

			// Every /setProperty is acknowledged with an errorCode 0 plist. It only causes
			// logging; no state changes.
			hdrResponse = new HttpResponse2();

			hdrResponse.reset();
			hdrResponse.setProtocol("HTTP");
			hdrResponse.setVersion("1.1");
			hdrResponse.setStatusCode(200);

			hdrResponse.putHeader("Server", AirPlayMdnsRecords.getInstance(
					appContext).getUserAgent());
			if (pHttpRequest.hasHeader("X-Apple-Session-ID")) {
				hdrResponse.addHeader(new HttpHeader("X-Apple-Session-ID", pHttpRequest
						.getHeaderValue("X-Apple-Session-ID")));
			}

			NSDictionary rootDict = new NSDictionary();

			rootDict.put("errorCode", Integer.valueOf(0));

			hdrResponse.setBody(rootDict.toXMLPropertyList().getBytes());

			hdrResponse.setContentType("text/x-apple-plist+xml");

			pHttpRequest.sendResponse(hdrResponse);

			// The logged value is the text after '?', so "/setProperty?forwardEndTime" logs
			// "forwardEndTime". Without a '?', indexOf gives -1, and the whole path is logged.
			if (pHttpRequest.getPath().contains("actionAtItemEnd")) {
				Log.v("PlaybackSession", pHttpRequest.getMethod() + " "
						+ pHttpRequest.getPath() + " -> "
						+ pHttpRequest.getPath()
								.substring(pHttpRequest.getPath().indexOf("?") + 1));
			} else if (pHttpRequest.getPath().contains("forwardEndTime")) {
				Log.v("PlaybackSession", pHttpRequest.getMethod() + " "
						+ pHttpRequest.getPath() + " -> "
						+ pHttpRequest.getPath()
								.substring(pHttpRequest.getPath().indexOf("?") + 1));
			} else if (pHttpRequest.getPath().contains("reverseEndTime")) {
				Log.v("PlaybackSession", pHttpRequest.getMethod() + " "
						+ pHttpRequest.getPath() + " -> "
						+ pHttpRequest.getPath()
								.substring(pHttpRequest.getPath().indexOf("?") + 1));
			}

			if (!pHttpRequest.hasBody()
					|| !"application/x-apple-binary-plist".equals(pHttpRequest
							.getContentType())) {
				return;
			}

			try {
				NSObject requestPlist = BinaryPropertyListParser.parse(pHttpRequest.getBody());

				Log.v("PlaybackSession", logPrefix()
						+ "[PUT /setProperty], request: " + requestPlist.toXMLPropertyList());

			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (PropertyListFormatException e) {
				e.printStackTrace();
			}

			return;
		} else if ("POST".equals(pHttpRequest.getMethod())
				&& pHttpRequest.getPath().startsWith("/getProperty")) { // /getProperty

			// /getProperty is answered with the same fixed errorCode 0 plist whatever property is
			// asked for. The request is only logged.
			hdrResponse = new HttpResponse2();

			hdrResponse.reset();
			hdrResponse.setProtocol("HTTP");
			hdrResponse.setVersion("1.1");
			hdrResponse.setStatusCode(200);

			hdrResponse.putHeader("Server", AirPlayMdnsRecords.getInstance(
					appContext).getUserAgent());
			if (pHttpRequest.hasHeader("X-Apple-Session-ID")) {
				hdrResponse.addHeader(new HttpHeader("X-Apple-Session-ID", pHttpRequest
						.getHeaderValue("X-Apple-Session-ID")));
			}

			NSDictionary rootDict = new NSDictionary();

			rootDict.put("errorCode", Integer.valueOf(0));

			hdrResponse.setBody(rootDict.toXMLPropertyList().getBytes());

			hdrResponse.setContentType("text/x-apple-plist+xml");

			pHttpRequest.sendResponse(hdrResponse);

			if (pHttpRequest.getPath().contains("selectedMediaArray")) {
				Log.v("PlaybackSession", pHttpRequest.getMethod() + " "
						+ pHttpRequest.getPath() + " -> "
						+ pHttpRequest.getPath()
								.substring(pHttpRequest.getPath().indexOf("?") + 1));
			} else if (pHttpRequest.getPath().contains("enableTrack")) {
				Log.v("PlaybackSession", pHttpRequest.getMethod() + " "
						+ pHttpRequest.getPath() + " -> "
						+ pHttpRequest.getPath()
								.substring(pHttpRequest.getPath().indexOf("?") + 1));
			}

			if (!pHttpRequest.hasBody()
					|| !"application/x-apple-binary-plist".equals(pHttpRequest
							.getContentType())) {
				return;
			}

			try {
				NSObject requestPlist = BinaryPropertyListParser.parse(pHttpRequest.getBody());

				Log.v("PlaybackSession", logPrefix()
						+ "[POST /getProperty], request: " + requestPlist.toXMLPropertyList());
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (PropertyListFormatException e) {
				e.printStackTrace();
			}

			return;
		} else if ("POST".equals(pHttpRequest.getMethod())
				&& pHttpRequest.getPath().startsWith("/rate")) { // /rate

			hdrResponse = new HttpResponse2();

			hdrResponse.reset();
			hdrResponse.setProtocol("HTTP");
			hdrResponse.setVersion("1.1");
			hdrResponse.setStatusCode(200);

			hdrResponse.putHeader("Server", AirPlayMdnsRecords.getInstance(
					appContext).getUserAgent());
			if (pHttpRequest.hasHeader("X-Apple-Session-ID")) {
				hdrResponse.addHeader(new HttpHeader("X-Apple-Session-ID", pHttpRequest
						.getHeaderValue("X-Apple-Session-ID")));
			}

			pHttpRequest.sendResponse(hdrResponse);

			// The value is taken from after "value=" to the end of the path, so
			// "/rate?value=0.000000" gives 0.0 and pauses. Below 1.0 pauses and 1.0 or above
			// resumes. Either change happens only when it alters the player's state and the player
			// is ready, and only then is an event sent. A NaN value matches neither branch.
			if (pHttpRequest.getPath().contains("value=")) {
				double value = Double.parseDouble(pHttpRequest.getPath().substring(
						pHttpRequest.getPath().indexOf("value=") + "value=".length()));

				Log.v("PlaybackSession", pHttpRequest.getMethod() + " "
						+ pHttpRequest.getPath() + " -> " + value);

				if (value < 1.0) {
					if (player != null && player.isPlaying() && !notReady) {
						player.pause();

						sendReverseRequest(buildPausedEvent());
					}
				} else if (value >= 1.0) {
					if (player != null && !player.isPlaying() && !notReady) {
						player.resume();

						sendReverseRequest(buildPlayingEvent());
					}
				}
			}

			return;
		} else if ("POST".equals(pHttpRequest.getMethod())
				&& pHttpRequest.getPath().startsWith("/scrub")) { // /scrub

			hdrResponse = new HttpResponse2();

			hdrResponse.reset();
			hdrResponse.setProtocol("HTTP");
			hdrResponse.setVersion("1.1");
			hdrResponse.setStatusCode(200);

			hdrResponse.putHeader("Server", AirPlayMdnsRecords.getInstance(
					appContext).getUserAgent());
			if (pHttpRequest.hasHeader("X-Apple-Session-ID")) {
				hdrResponse.addHeader(new HttpHeader("X-Apple-Session-ID", pHttpRequest
						.getHeaderValue("X-Apple-Session-ID")));
			}

			pHttpRequest.sendResponse(hdrResponse);

			// "/scrub?position=42.5" seeks to 42500 ms. No event is sent, and the request is
			// ignored when there is no player.
			if (pHttpRequest.getPath().contains("position=")) {
				double position = Double.parseDouble(pHttpRequest.getPath()
						.substring(
								pHttpRequest.getPath().indexOf("position=")
										+ "position=".length()));

				Log.v("PlaybackSession", pHttpRequest.getMethod() + " "
						+ pHttpRequest.getPath() + " -> " + position);

				if (player != null) {
					player.seekTo((int) (position * 1000));
				}
			}

			return;
		} else if ("GET".equals(pHttpRequest.getMethod())
				&& "/playback-info".equals(pHttpRequest.getPath())) { // /playback-info

			hdrResponse = new HttpResponse2();

			hdrResponse.reset();
			hdrResponse.setProtocol("HTTP");
			hdrResponse.setVersion("1.1");
			hdrResponse.setStatusCode(200);

			hdrResponse.putHeader("Server", AirPlayMdnsRecords.getInstance(
					appContext).getUserAgent());
			if (pHttpRequest.hasHeader("X-Apple-Session-ID")) {
				hdrResponse.addHeader(new HttpHeader("X-Apple-Session-ID", pHttpRequest
						.getHeaderValue("X-Apple-Session-ID")));
			}

			// The header holds the current time formatted with the default locale and timezone.
			String dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
					.format(new Date());
			hdrResponse.addHeader(new HttpHeader("X-Transmit-Date", dateFormat));

			// Until onStarted runs, the reply carries only readyToPlay false and, if known, the
			// uuid.
			if (notReady) {
				NSDictionary rootDict = new NSDictionary();

				rootDict.put("readyToPlay", Boolean.FALSE);

				if (sessionUuid != null) {
					rootDict.put("uuid", sessionUuid);
				}

				hdrResponse.setBody(rootDict.toXMLPropertyList().getBytes());
			} else {
				// Once the session is ready but the player has been stopped, the reply goes out
				// with headers only, with no body and no content type.
				if (player == null) {
					// Answer without a body when there is no player
					pHttpRequest.sendResponse(hdrResponse);
					return;
				}

				// The player reports milliseconds, which are converted to seconds; for example,
				// 90500 becomes 90.5. The loaded range is reported as 0 up to the current
				// position.
				double duration = player.getDuration() / 1000.0;
				double durationCurrent = player.getCurrentPosition() / 1000.0;

				boolean playbackLikelyToKeepUp = true;
				boolean playbackBufferEmpty = false;
				boolean playbackBufferFull = false;

				double rate = player.isPlaying() ? 1.0 : 0.0;

				// onCompleted also clears player whenever it performs the teardown. This branch is
				// therefore reached only while completed is set and a player still exists.
				if (this.completed) {
					playbackBufferEmpty = false;
					playbackBufferFull = true;

					rate = 0.0;
					durationCurrent = duration;
				} else {
					playbackBufferEmpty = true;
					playbackBufferFull = false;
				}

				NSDictionary rootDict = new NSDictionary();

				NSDictionary loadedTimeRanges = new NSDictionary();
				loadedTimeRanges.put("duration", Double.valueOf(durationCurrent));
				loadedTimeRanges.put("start", Double.valueOf(0.0));
				NSArray loadedTimeRangesArray = new NSArray(
						new NSObject[]{loadedTimeRanges});
				rootDict.put("loadedTimeRanges", loadedTimeRangesArray);

				NSDictionary seekableTimeRanges = new NSDictionary();
				seekableTimeRanges.put("duration", Double.valueOf(duration));
				seekableTimeRanges.put("start", Double.valueOf(0.0));
				NSArray seekableTimeRangesArray = new NSArray(
						new NSObject[]{seekableTimeRanges});
				rootDict.put("seekableTimeRanges", seekableTimeRangesArray);

				rootDict.put("playbackBufferEmpty", Boolean.valueOf(playbackBufferEmpty));
				rootDict.put("playbackBufferFull", Boolean.valueOf(playbackBufferFull));
				rootDict.put("playbackLikelyToKeepUp", Boolean.valueOf(playbackLikelyToKeepUp));
				rootDict.put("duration", Double.valueOf(duration));
				rootDict.put("position", Double.valueOf(durationCurrent));
				rootDict.put("rate", Double.valueOf(rate));
				rootDict.put("readyToPlay", Boolean.TRUE);
				rootDict.put("stallCount", Integer.valueOf(0));

				if (sessionUuid != null) {
					rootDict.put("uuid", sessionUuid);
				}

				hdrResponse.setBody(rootDict.toXMLPropertyList().getBytes());
			}

			hdrResponse.setContentType("text/x-apple-plist+xml");

		} else if ("POST".equals(pHttpRequest.getMethod())
				&& "/action".equals(pHttpRequest.getPath())) { // /action

			// Unlike the other plist replies, /action sets no content type. The reply is sent
			// before the request body is examined.
			hdrResponse = new HttpResponse2();

			hdrResponse.reset();
			hdrResponse.setProtocol("HTTP");
			hdrResponse.setVersion("1.1");
			hdrResponse.setStatusCode(200);

			hdrResponse.putHeader("Server", AirPlayMdnsRecords.getInstance(
					appContext).getUserAgent());
			if (pHttpRequest.hasHeader("X-Apple-Session-ID")) {
				hdrResponse.addHeader(new HttpHeader("X-Apple-Session-ID", pHttpRequest
						.getHeaderValue("X-Apple-Session-ID")));
			}

			NSDictionary rootDict = new NSDictionary();

			rootDict.put("errorCode", Integer.valueOf(0));

			hdrResponse.setBody(rootDict.toXMLPropertyList().getBytes());

			pHttpRequest.sendResponse(hdrResponse);

			if (!pHttpRequest.hasBody()
					|| !"application/x-apple-binary-plist".equals(pHttpRequest
							.getContentType())) {
				return;
			}

			try {
				NSDictionary requestDict = (NSDictionary) BinaryPropertyListParser.parse(pHttpRequest.getBody());

				Log.i("PlaybackSession", logPrefix()
						+ "[POST /action], request: " + requestDict.toXMLPropertyList());

				// Only playlistRemove carrying params.item.uuid equal to the current sessionUuid
				// has an effect. It stops and releases the player, but it leaves the session and
				// its sockets open.
				if ((requestDict.containsKey("type"))
						&& ("playlistRemove"
								.equals(((NSString) requestDict.objectForKey("type"))
										.toString()))) {
					if ((requestDict.containsKey("params"))) {
						NSDictionary param = (NSDictionary) requestDict.objectForKey("params");
						if (param.containsKey("item")) {
							NSDictionary item = (NSDictionary) param.objectForKey("item");

							// processing the {uuid} for close playing control
							if (item.containsKey("uuid")) {
								NSString uriStrObj = (NSString) item
										.objectForKey("uuid");

								if (sessionUuid != null && sessionUuid.equals(uriStrObj.toString())) {
									// This is the same client, mediaType and streamType condition
									// as in /play. For it, the stopped event is not sent, but the
									// player is still torn down and the observer is still
									// notified.
									if (("com.qiyi.iphone".equalsIgnoreCase(sessionParams.get("clientBundleID")))
											|| ("com.qiyi.hd".equalsIgnoreCase(sessionParams.get("clientBundleID")))) {
										if("file".equalsIgnoreCase(sessionParams.get("mediaType"))
												&& "0".equalsIgnoreCase(sessionParams.get("streamType"))){
											Log.w("PlaybackSession", logPrefix()
													+ "ignore sendReverseRequest for this action playlistRemove");
											
										}else{
											sendReverseRequest(buildStoppedEventWithUuid());
										}
									}else{
										sendReverseRequest(buildStoppedEventWithUuid());
									}
									

									if (player != null && !destroying) {
										destroying = true;

										player.stop();
										if (player != null)
											player.release();

										player = null;

										destroying = false;
									}

									if (observer != null) {
										observer.onAirPlayPlaybackSessionStopped(
												deviceName, remoteAddress,
												true);
									}
								}
							}
						}
					}
				}

			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} catch (PropertyListFormatException e) {
				e.printStackTrace();
			}

			return;
		} else if ("POST".equals(pHttpRequest.getMethod())
				&& "/stop".equals(pHttpRequest.getPath())) { // /stop

			// /stop replies first, then sends a stopped event without uuid, releases the player
			// and tells the observer. The session itself stays registered, and its sockets stay
			// open.
			hdrResponse = new HttpResponse2();

			hdrResponse.reset();
			hdrResponse.setProtocol("HTTP");
			hdrResponse.setVersion("1.1");
			hdrResponse.setStatusCode(200);

			hdrResponse.putHeader("Server", AirPlayMdnsRecords.getInstance(
					appContext).getUserAgent());
			if (pHttpRequest.hasHeader("X-Apple-Session-ID")) {
				hdrResponse.addHeader(new HttpHeader("X-Apple-Session-ID", pHttpRequest
						.getHeaderValue("X-Apple-Session-ID")));

			}

			pHttpRequest.sendResponse(hdrResponse);

			sendReverseRequest(buildStoppedEvent());

			if (player != null && !destroying) {
				destroying = true;

				player.stop();
				if (player != null)
					player.release();

				player = null;

				destroying = false;
			}

			if (observer != null) {
				observer.onAirPlayPlaybackSessionStopped(deviceName,
						remoteAddress, true);
			}

			return;
		} else {
			// Any other main-socket request gets an empty 200, so the sender is never left without
			// a reply.
			hdrResponse = new HttpResponse2();

			hdrResponse.reset();
			hdrResponse.setProtocol("HTTP");
			hdrResponse.setVersion("1.1");
			hdrResponse.setStatusCode(200);

			hdrResponse.putHeader("Server", AirPlayMdnsRecords.getInstance(
					appContext).getUserAgent());
			if (pHttpRequest.hasHeader("X-Apple-Session-ID")) {
				hdrResponse.addHeader(new HttpHeader("X-Apple-Session-ID", pHttpRequest
						.getHeaderValue("X-Apple-Session-ID")));
			}

			pHttpRequest.sendResponse(hdrResponse);

			Log.w("PlaybackSession", logPrefix()
					+ "unhandled http request from main palyback session");

			return;
		}

		// Only the pairing, server-info and playback-info branches reach this shared send.
		pHttpRequest.sendResponse(hdrResponse);

	}

	/**
	 * Runs only for requests on eventSocket. It answers pairing with the same native handle and
	 * the /reverse upgrade. Messages whose method token is EVENT/1.0 or HTTP/1.1 are dropped
	 * without a reply, as is anything else.
	 */
	private void handleMinorRequest(HttpRequest2 pHttpRequest) {
		if (pHttpRequest.connection == null
				|| pHttpRequest.connection.socket == null) {
			return;
		}

		Log.v("PlaybackSession", logPrefix()
				+ "handleMinorHTTPRequest from "
				+ pHttpRequest.connection.socket.toString());
		Log.v("PlaybackSession", logPrefix() + "Header: ");
		Log.v("PlaybackSession", pHttpRequest.getHeaderText());

		if (pHttpRequest.hasBody()) {
			if (!"application/x-apple-binary-plist".equals(pHttpRequest.getContentType())
					&& !"application/octet-stream".equals(pHttpRequest.getContentType())) {
				Log.v("PlaybackSession", logPrefix() + "Content: ");
				Log.v("PlaybackSession", pHttpRequest.getBodyString());
			}
		}

		HttpResponse2 hdrResponse;

		if ("POST".equals(pHttpRequest.getMethod())
				&& "/pair-setup".equals(pHttpRequest.getPath())) { // pair-setup

			hdrResponse = new HttpResponse2();

			hdrResponse.reset();
			hdrResponse.protocol = "RTSP";
			hdrResponse.version = "1.0";
			hdrResponse.statusCode = 200;
			// Here the fields and headers are set directly rather than through setters. Because of
			// that, the body length is set by hand wherever a body is assigned.
			hdrResponse.putHeader("Content-Type", "application/octet-stream");

			hdrResponse.putHeader("Server", AirPlayMdnsRecords.getInstance(
					appContext).getUserAgent());

			if (pHttpRequest.getHeader("CSeq") != null) {
				hdrResponse.headers.add(new HttpHeader("CSeq", pHttpRequest
						.getHeader("CSeq") == null ? "" : pHttpRequest.getHeader(
						"CSeq").value));
			}

			if (pHttpRequest.getHeader("X-Apple-Session-ID") != null) {
				hdrResponse.headers.add(new HttpHeader("X-Apple-Session-ID",
						pHttpRequest.getHeader("X-Apple-Session-ID") == null ? ""
								: pHttpRequest.getHeader("X-Apple-Session-ID").value));
			}

			if (nativeHandle != 0) {
				byte[] data = NativeJNI.handleNativePairSetup(nativeHandle,
						pHttpRequest.body);
				if (data == null || data.length <= 0) {
					if (observer != null) {
						observer.onAirPlayPlaybackSessionError(deviceName,
								remoteAddress, "/pair-setup failed");
					}

				} else {
					Log.v("PlaybackSession", logPrefix()
							+ "[POST /pair-setup], response: "
							+ HexDump.toHexString(data));
					hdrResponse.body = data;
					hdrResponse.setContentLength(data.length);
				}
			}

		} else if ("POST".equals(pHttpRequest.getMethod())
				&& "/pair-verify".equals(pHttpRequest.getPath())) { // /pair-verify

			hdrResponse = new HttpResponse2();

			hdrResponse.reset();
			hdrResponse.protocol = "RTSP";
			hdrResponse.version = "1.0";
			hdrResponse.statusCode = 200;
			hdrResponse.putHeader("Content-Type", "application/octet-stream");

			hdrResponse.putHeader("Server", AirPlayMdnsRecords.getInstance(
					appContext).getUserAgent());

			if (pHttpRequest.getHeader("CSeq") != null) {
				hdrResponse.headers.add(new HttpHeader("CSeq", pHttpRequest
						.getHeader("CSeq") == null ? "" : pHttpRequest.getHeader(
						"CSeq").value));
			}

			if (pHttpRequest.getHeader("X-Apple-Session-ID") != null) {
				hdrResponse.headers.add(new HttpHeader("X-Apple-Session-ID",
						pHttpRequest.getHeader("X-Apple-Session-ID") == null ? ""
								: pHttpRequest
										.getHeader("X-Apple-Session-ID").value));
			}

			Log.v("PlaybackSession", logPrefix()
					+ "[POST /pair-verify], request: "
					+ HexDump.toHexString(pHttpRequest.body));

			if (nativeHandle != 0) {
				byte[] data = NativeJNI.handleNativePairVerify(nativeHandle,
						pHttpRequest.body,
						pHttpRequest.getHeader("X-Apple-Session-ID") != null);
				if (data != null && data.length > 0) {
					Log.v("PlaybackSession", logPrefix()
							+ "[POST /pair-verify], response: "
							+ HexDump.toHexString(data));
					hdrResponse.body = data;
					hdrResponse.setContentLength(data.length);
				}

			}

		} else if ("POST".equals(pHttpRequest.getMethod())
				&& "/reverse".equals(pHttpRequest.getPath())) { // /reverse

			hdrResponse = new HttpResponse2();

			hdrResponse.reset();
			hdrResponse.protocol = "HTTP";
			hdrResponse.version = "1.1";
			// 101 Switching Protocols, together with the echoed Upgrade and Connection headers,
			// completes the upgrade. After it, sendReverseRequest writes event requests on this
			// socket.
			hdrResponse.statusCode = 101;

			hdrResponse.putHeader("Server", AirPlayMdnsRecords.getInstance(
					appContext).getUserAgent());

			if (pHttpRequest.getHeader("X-Apple-Session-ID") != null) {
				hdrResponse.headers.add(new HttpHeader("X-Apple-Session-ID",
						pHttpRequest.getHeader("X-Apple-Session-ID") == null ? ""
								: pHttpRequest
										.getHeader("X-Apple-Session-ID").value));
			}

			if (pHttpRequest.getHeader("Upgrade") != null) {
				hdrResponse.headers.add(new HttpHeader("Upgrade", pHttpRequest
						.getHeader("Upgrade") == null ? "" : pHttpRequest.getHeader(
						"Upgrade").value));
			}

			if (pHttpRequest.getHeader("Connection") != null) {
				hdrResponse.headers.add(new HttpHeader("Connection", pHttpRequest
						.getHeader("Connection") == null ? "" : pHttpRequest.getHeader(
						"Connection").value));
			}

		} else if ("EVENT/1.0".equals(pHttpRequest.getMethod())) {
			Log.v("PlaybackSession", logPrefix()
					+ "got EVENT/1.0 message, ignoring");
			return;
		} else if ("HTTP/1.1".equals(pHttpRequest.getMethod())) {
			Log.v("PlaybackSession", logPrefix()
					+ "got HTTP/1.1 message, ignoring");
			return;
		} else {
			Log.w("PlaybackSession", logPrefix()
					+ "unhandled http request from minor palyback session");

			return;
		}

		pHttpRequest.sendResponse(hdrResponse);
	}

	/**
	 * A new instance is installed on each player created in /play. It turns player state into
	 * reverse events, and on error or view exit it asks the registry to close the whole session.
	 */
	public class PlayerListener implements
			IAirPlayVideoPlayerListenerForUser {

		@Override
		public void onReady() {
			Log.i("PlaybackSession", logPrefix() + "onReady");

			// The player is started only when checkPlayer passes. A player that fails the check
			// stays loaded, and notReady stays set.
			if (player != null && player.checkPlayer()) {
				player.start();
			}
		}

		@Override
		public void onStarted() {
			Log.i("PlaybackSession", logPrefix() + "onStarted");

			// Clearing notReady enables /rate and the full /playback-info reply.
			notReady = false;

			sendReverseRequest(buildPlayingEvent());
		}

		@Override
		public void onError() {
			Log.i("PlaybackSession", logPrefix() + "onError");

			sendReverseRequest(buildStoppedEvent());

			// Skipped once close() has cleared callback, so a late callback cannot request a
			// second close.
			if (callback != null) {
				((PlaybackSessionManager.SessionRegistry) callback)
						.closeSession(sessionId, sessionNumber);
			}
		}

		@Override
		public void onViewExited() {
			Log.i("PlaybackSession", logPrefix() + "onViewExited");

			sendReverseRequest(buildStoppedEvent());

			if (callback != null) {
				((PlaybackSessionManager.SessionRegistry) callback)
						.closeSession(sessionId, sessionNumber);
			}
		}

		@Override
		public void onViewPause() {
			Log.i("PlaybackSession", logPrefix() + "onViewPause");

			sendReverseRequest(buildPausedEvent());
		}

		@Override
		public void onViewResume() {
			Log.i("PlaybackSession", logPrefix() + "onViewResume");

			sendReverseRequest(buildPlayingEvent());
		}

		/**
		 * Seeking from the view is only logged; no event goes to the sender.
		 */
		@Override
		public void onViewSeekTo(int msec) {
			Log.i("PlaybackSession", logPrefix() + "onViewSeekTo " + msec);
		}

		@Override
		public void onCompleted() {
			Log.i("PlaybackSession", logPrefix() + "onCompleted");

			// completed is set even when the teardown below is skipped because another path is
			// already destroying the player.
			completed = true;

			// The four events are sent only when this callback performed the teardown. Their order
			// is: played to end, stopped with reason ended, item removed, current item changed.
			if (player != null && !destroying) {
				destroying = true;

				player.stop();
				if (player != null)
					player.release();

				player = null;

				destroying = false;

				sendReverseRequest(buildPlayedToEndEvent());
				sendReverseRequest(buildStoppedEndedEvent());
				sendReverseRequest(buildRemovedEvent());
				sendReverseRequest(buildCurrentItemChangedEvent());
			}
		}

	}

	/**
	 * Returns the index of the first newline at or after from, or the body length if there is
	 * none. For "a: 1\nb" with from 0, it returns 4.
	 */
	private static int lineEnd(String body, int from) {
		int end = body.indexOf("\n", from);
		return end < 0 ? body.length() : end;
	}

	/**
	 * hashCode is not overridden, so this is the identity hash in hex. A hash of 305441741 gives
	 * "1234abcd@", which tells concurrent sessions apart in the log.
	 */
	public final String logPrefix() {
		return Integer.toHexString(hashCode()) + "@";
	}

	/**
	 * Every event builder makes a POST /event request with the session header and an XML plist
	 * body. State events use "state", and item events use "type". This one, stopped-with-uuid and
	 * stopped-ended nest the uuid under params. Played-to-end and removed put it at the top level,
	 * and the others omit it.
	 */
	public final HttpRequest2 buildLoadingEvent() {
		HttpRequest2 request = new HttpRequest2();

		request.reset();

		request.method = "POST";
		request.path = "/event";
		request.version = "1.1";

		request.putHeader("X-Apple-Session-ID", sessionId);

		NSDictionary messageParam = null;
		NSDictionary rootDict = new NSDictionary();

		rootDict.put("category", "video");

		if (sessionUuid != null) {
			messageParam = new NSDictionary();

			messageParam.put("uuid", sessionUuid);

			rootDict.put("params", messageParam);
		}

		rootDict.put("sessionID", Integer.valueOf(sessionNumber));
		rootDict.put("state", "loading");

		Log.v("PlaybackSession", logPrefix() + "[POST /event], request: "
				+ rootDict.toXMLPropertyList());

		request.setBody(rootDict.toXMLPropertyList().getBytes());

		request.putHeader("Content-Type",
				"text/x-apple-plist+xml");

		return request;
	}

	public final HttpRequest2 buildPlayingEvent() {
		HttpRequest2 request = new HttpRequest2();

		request.reset();

		request.method = "POST";
		request.path = "/event";
		request.version = "1.1";

		request.putHeader("X-Apple-Session-ID", sessionId);

		NSDictionary rootDict = new NSDictionary();

		rootDict.put("category", "video");
		rootDict.put("sessionID", Integer.valueOf(sessionNumber));
		rootDict.put("state", "playing");

		Log.v("PlaybackSession", logPrefix() + "[POST /event], request: "
				+ rootDict.toXMLPropertyList());

		request.setBody(rootDict.toXMLPropertyList().getBytes());

		request.putHeader("Content-Type",
				"text/x-apple-plist+xml");

		return request;
	}

	public final HttpRequest2 buildPausedEvent() {
		HttpRequest2 request = new HttpRequest2();

		request.reset();

		request.method = "POST";
		request.path = "/event";
		request.version = "1.1";

		request.putHeader("X-Apple-Session-ID", sessionId);

		NSDictionary rootDict = new NSDictionary();

		rootDict.put("category", "video");
		rootDict.put("sessionID", Integer.valueOf(sessionNumber));
		rootDict.put("state", "paused");

		Log.v("PlaybackSession", logPrefix() + "[POST /event], request: "
				+ rootDict.toXMLPropertyList());

		request.setBody(rootDict.toXMLPropertyList().getBytes());

		request.putHeader("Content-Type",
				"text/x-apple-plist+xml");

		return request;
	}

	/**
	 * Used by /stop, onError and onViewExited. It carries no uuid, unlike
	 * buildStoppedEventWithUuid.
	 */
	public final HttpRequest2 buildStoppedEvent() {
		HttpRequest2 request = new HttpRequest2();

		request.reset();

		request.method = "POST";
		request.path = "/event";
		request.version = "1.1";

		request.putHeader("X-Apple-Session-ID", sessionId);

		NSDictionary rootDict = new NSDictionary();

		rootDict.put("category", "video");
		rootDict.put("sessionID", Integer.valueOf(sessionNumber));
		rootDict.put("state", "stopped");

		Log.v("PlaybackSession", logPrefix() + "[POST /event], request: "
				+ rootDict.toXMLPropertyList());

		request.setBody(rootDict.toXMLPropertyList().getBytes());

		request.putHeader("Content-Type",
				"text/x-apple-plist+xml");

		return request;
	}

	/**
	 * Used only by the /action playlistRemove branch. It differs from buildStoppedEvent only by
	 * the params.uuid entry.
	 */
	public final HttpRequest2 buildStoppedEventWithUuid() {
		HttpRequest2 request = new HttpRequest2();

		request.reset();

		request.method = "POST";
		request.path = "/event";
		request.version = "1.1";

		request.putHeader("X-Apple-Session-ID", sessionId);

		NSDictionary messageParam = null;
		NSDictionary rootDict = new NSDictionary();

		rootDict.put("category", "video");

		if (sessionUuid != null) {
			messageParam = new NSDictionary();

			messageParam.put("uuid", sessionUuid);

			rootDict.put("params", messageParam);
		}

		rootDict.put("sessionID", Integer.valueOf(sessionNumber));
		rootDict.put("state", "stopped");

		Log.v("PlaybackSession", logPrefix() + "[POST /event], request: "
				+ rootDict.toXMLPropertyList());

		request.setBody(rootDict.toXMLPropertyList().getBytes());

		request.putHeader("Content-Type",
				"text/x-apple-plist+xml");

		return request;
	}

	/**
	 * Sent from onCompleted. It adds reason "ended" to the stopped state.
	 */
	private HttpRequest2 buildStoppedEndedEvent() {
		HttpRequest2 request = new HttpRequest2();

		request.reset();

		request.method = "POST";
		request.path = "/event";
		request.version = "1.1";

		request.putHeader("X-Apple-Session-ID", sessionId);

		NSDictionary messageParam = null;
		NSDictionary rootDict = new NSDictionary();

		rootDict.put("category", "video");

		if (sessionUuid != null) {
			messageParam = new NSDictionary();

			messageParam.put("uuid", sessionUuid);

			rootDict.put("params", messageParam);
		}

		rootDict.put("sessionID", Integer.valueOf(sessionNumber));
		rootDict.put("state", "stopped");
		rootDict.put("reason", "ended");

		Log.v("PlaybackSession", logPrefix() + "[POST /event], request: "
				+ rootDict.toXMLPropertyList());

		request.setBody(rootDict.toXMLPropertyList().getBytes());

		request.putHeader("Content-Type",
				"text/x-apple-plist+xml");

		return request;
	}
	
	/**
	 * Sent first of the four completion events.
	 */
	private HttpRequest2 buildPlayedToEndEvent() {
		HttpRequest2 request = new HttpRequest2();

		request.reset();

		request.method = "POST";
		request.path = "/event";
		request.version = "1.1";

		request.putHeader("X-Apple-Session-ID", sessionId);

		NSDictionary rootDict = new NSDictionary();

		rootDict.put("category", "video");

		if (sessionUuid != null) {
			rootDict.put("uuid", sessionUuid);
		}

		rootDict.put("sessionID", Integer.valueOf(sessionNumber));
		rootDict.put("type", "itemPlayedToEnd");

		Log.v("PlaybackSession", logPrefix() + "[POST /event], request: "
				+ rootDict.toXMLPropertyList());

		request.setBody(rootDict.toXMLPropertyList().getBytes());

		request.putHeader("Content-Type",
				"text/x-apple-plist+xml");

		return request;
	}
	
	/**
	 * Sent third of the four completion events.
	 */
	private HttpRequest2 buildRemovedEvent() {
		HttpRequest2 request = new HttpRequest2();

		request.reset();

		request.method = "POST";
		request.path = "/event";
		request.version = "1.1";

		request.putHeader("X-Apple-Session-ID", sessionId);

		NSDictionary rootDict = new NSDictionary();

		rootDict.put("category", "video");

		if (sessionUuid != null) {
			rootDict.put("uuid", sessionUuid);
		}

		rootDict.put("sessionID", Integer.valueOf(sessionNumber));
		rootDict.put("type", "itemRemoved");

		Log.v("PlaybackSession", logPrefix() + "[POST /event], request: "
				+ rootDict.toXMLPropertyList());

		request.setBody(rootDict.toXMLPropertyList().getBytes());

		request.putHeader("Content-Type",
				"text/x-apple-plist+xml");

		return request;
	}
	
	/**
	 * The last completion event; it never carries the uuid.
	 */
	private HttpRequest2 buildCurrentItemChangedEvent() {
		HttpRequest2 request = new HttpRequest2();

		request.reset();

		request.method = "POST";
		request.path = "/event";
		request.version = "1.1";

		request.putHeader("X-Apple-Session-ID", sessionId);

		NSDictionary rootDict = new NSDictionary();

		rootDict.put("category", "video");

		rootDict.put("sessionID", Integer.valueOf(sessionNumber));
		rootDict.put("type", "currentItemChanged");

		Log.v("PlaybackSession", logPrefix() + "[POST /event], request: "
				+ rootDict.toXMLPropertyList());

		request.setBody(rootDict.toXMLPropertyList().getBytes());

		request.putHeader("Content-Type",
				"text/x-apple-plist+xml");

		return request;
	}

	/**
	 * Shares the session monitor with close(), so event writes never interleave and the socket
	 * cannot be closed partway through a write. When there is no open event socket, the event is
	 * dropped silently, which includes every event sent before /reverse.
	 */
	public final synchronized void sendReverseRequest(HttpRequest2 request) {
		Log.v("PlaybackSession", logPrefix() + "sendReverseRequest");

		if (eventSocket != null && eventSocket.isConnected()
				&& !eventSocket.isClosed()) {
			Log.v("PlaybackSession", logPrefix()
					+ "sendReverseRequest at " + eventSocket.toString());
			Log.v("PlaybackSession", logPrefix() + "Header: ");
			Log.v("PlaybackSession", request.getHeaderText());
		} else {
			return;
		}

		OutputStream outputStream;

		try {
			// Disables Nagle batching so each small event leaves at once instead of waiting to be
			// combined.
			eventSocket.setTcpNoDelay(true);

			outputStream = eventSocket.getOutputStream();

			// The header text is followed by an extra CRLF that ends the header block, and then
			// the raw body. An IOException is only printed, and the event is lost without a retry.
			outputStream.write(request.getHeaderText().getBytes());
			outputStream.write("\r\n".getBytes());

			outputStream.write(request.body);

			outputStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			// The sleep holds the monitor, so each event is followed by at least 10 ms before
			// close() or another send can run. For example, the four completion events take at
			// least 40 ms in total.
			Thread.sleep(10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}
}
