package com.dormelia.tv;

import com.dormelia.tv.request.ServiceProvider;
import com.dormelia.tv.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URI;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import stubs.ApiServer;
import stubs.Remote;

/**
 * Runs the app as the start command does: the API server stand-in on 127.0.0.1 with the shipped
 * catalogue, the app pointed at it, driven through the remote stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public abstract class AppTestCase {

    protected ApiServer server;
    protected Remote remote = new Remote();

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        Remote.pointAppAt(server.start(0, Paths.get("stubs/catalogue.json")));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A new server on the port the app points at. */
    protected void restartServer(Path catalogue) throws Exception {
        server = new ApiServer();
        server.start(URI.create(ServiceProvider.HOST).getPort(), catalogue);
    }

    /** Starts the app with the agreement already accepted: it lands on MainActivity. */
    protected void startAgreed() throws Exception {
        SPUtils.put("share_data", "is_agreement", true);
        remote.launch();
    }

    protected String screen() {
        List<String> texts = remote.screen();
        return String.join(" | ", texts);
    }
}
