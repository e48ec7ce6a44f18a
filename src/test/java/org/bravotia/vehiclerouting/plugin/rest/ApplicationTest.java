/*
 * Exercises the running application's REST endpoints, server-sent events and web files through
 * real HTTP calls. One application instance is started before all tests and closed after them, so
 * every test shares its plan. Tests that depend on a known plan first load the demo or clear it.
 * Requests go through send and uri, and JSON answers go through json, which also requires status
 * 200.
 */
package org.bravotia.vehiclerouting.plugin.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.quarkus.runner.ApplicationImpl;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Each job over HTTP, on the application as its main starts it (port and database from the
 * surefire settings).
 */
class ApplicationTest {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final HttpClient CLIENT = HttpClient.newHttpClient();
    /**
     * Shared by start and stop. Starting it once keeps each test's HTTP calls on the same live
     * server.
     */
    private static ApplicationImpl application;

    @BeforeAll
    static void start() {
        application = new ApplicationImpl();
        // Started with no arguments, so port and settings come only from system properties.
        application.start(new String[0]);
    }

    @AfterAll
    static void stop() {
        application.close();
    }

    @Test
    void serverInfoListsTheDemoDataSets() throws Exception {
        assertEquals("[\"Ghent\"]", json(send("GET", "/api/serverInfo", null)).get("demos").toString());
    }

    @Test
    void demoReplacesThePlanAndKeepsCoordinateDecimals() throws Exception {
        // The extra location exists only so that the demo load below must remove it. The count of
        // 6 then shows that the demo replaced the plan rather than adding to it.
        send("POST", "/api/location", "{\"latitude\":1.5,\"longitude\":2.5,\"description\":\"Old\"}");
        assertEquals(204, send("PUT", "/api/demo/Ghent", null).statusCode());
        JsonNode plan = exportedPlan();
        assertEquals(6, plan.get("locations").size());
        assertEquals(2, plan.get("vehicles").size());
        // Full seven-decimal latitude of the first demo location, checked exactly so that rounding
        // would fail the test.
        assertEquals(51.0543422, plan.get("locations").get(0).get("latitude").doubleValue());
    }

    @Test
    void locationIsAddedAndRemoved() throws Exception {
        JsonNode location = json(send("POST", "/api/location", "{\"latitude\":50.8466,\"longitude\":4.3528,\"description\":\"Depot\"}"));
        assertEquals("Depot", location.get("description").asText());
        // The id is matched as a substring of the serialized location list, so the check depends
        // on the exported location's id being written the same way as in the POST reply.
        assertTrue(exportedPlan().get("locations").toString().contains("\"id\":" + location.get("id")));
        assertEquals(204, send("DELETE", "/api/location/" + location.get("id"), null).statusCode());
        assertFalse(exportedPlan().get("locations").toString().contains("\"id\":" + location.get("id")));
    }

    @Test
    void vehicleIsAddedChangedAndRemoved() throws Exception {
        JsonNode vehicle = json(send("POST", "/api/vehicle", "{\"name\":\"Van\",\"capacity\":5}"));
        String path = "/api/vehicle/" + vehicle.get("id");
        // The body is a bare JSON number, not an object.
        assertEquals(204, send("PUT", path + "/capacity", "12").statusCode());
        // Field order and the whole vehicle object are compared as text, so the export must write
        // id, name and capacity in this order and with no other fields.
        assertTrue(exportedPlan().get("vehicles").toString().contains("{\"id\":" + vehicle.get("id") + ",\"name\":\"Van\",\"capacity\":12}"));
        assertEquals(204, send("DELETE", path, null).statusCode());
        assertFalse(exportedPlan().get("vehicles").toString().contains("\"id\":" + vehicle.get("id")));
    }

    @Test
    void clearRemovesEveryLocationAndVehicle() throws Exception {
        send("PUT", "/api/demo/Ghent", null);
        assertEquals(204, send("POST", "/api/clear", null).statusCode());
        assertEquals("{\"locations\":[],\"vehicles\":[]}", exportedPlan().toString());
    }

    @Test
    void exportIsAFileDownload() throws Exception {
        HttpResponse<String> response = send("GET", "/api/dataset/export", null);
        assertTrue(response.headers().firstValue("Content-Disposition").orElse("").startsWith("attachment"));
        assertTrue(json(response).has("locations"));
    }

    @Test
    void unknownNamesAndIdsGiveNotFound() throws Exception {
        send("PUT", "/api/demo/Ghent", null);
        // Snapshot taken after the demo load, so the final comparison shows that none of the
        // failed calls changed the plan.
        String before = exportedPlan().toString();
        assertEquals(404, send("PUT", "/api/demo/Atlantis", null).statusCode());
        assertEquals(404, send("DELETE", "/api/location/999999", null).statusCode());
        assertEquals(404, send("DELETE", "/api/vehicle/999999", null).statusCode());
        assertEquals(404, send("PUT", "/api/vehicle/999999/capacity", "3").statusCode());
        assertEquals(before, exportedPlan().toString());
    }

    @Test
    void eventsSendThePlanOnConnectAndAfterEachChange() throws Exception {
        send("POST", "/api/clear", null);
        HttpRequest request = HttpRequest.newBuilder(uri("/api/events")).build();
        // Only event lines starting with "data:" are kept. The iterator blocks until the next such
        // line arrives.
        Iterator<String> lines = CLIENT.send(request, HttpResponse.BodyHandlers.ofLines()).body()
                .filter(line -> line.startsWith("data:")).iterator();
        // Preemptive timeout, because lines.next() would otherwise wait forever if no event is
        // sent.
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
            // substring(5) strips the five characters of "data:". The first event right after the
            // clear must be the empty plan.
            assertEquals("{\"locations\":[],\"vehicles\":[]}", lines.next().substring(5).trim());
            send("POST", "/api/vehicle", "{\"name\":\"Bike\",\"capacity\":1}");
            assertTrue(lines.next().contains("\"name\":\"Bike\""));
        });
    }

    @Test
    void knownWebFilesAreServedAndOthersAreNot() throws Exception {
        // Collects every quoted path registered with resources.add in the listed source file, then
        // requests each one.
        Matcher known = Pattern.compile("resources\\.add\\(\"([^\"]+)\"\\)").matcher(Files.readString(
                Path.of("src/main/java/io/quarkus/deployment/steps/UndertowBuildStep$build955877346.java")));
        int count = 0;
        for (; known.find(); count++) {
            assertEquals(200, send("GET", "/" + known.group(1), null).statusCode(), known.group(1));
        }
        try (Stream<Path> packaged = Files.walk(Path.of("src/main/resources/META-INF/resources"))) {
            // The registered count must equal the number of regular files under the packaged web
            // resources, so no packaged file is left unregistered and none is registered twice.
            assertEquals(count, packaged.filter(Files::isRegularFile).count());
        }
        assertEquals(404, send("GET", "/static/js/unknown.js", null).statusCode());
        assertTrue(send("GET", "/", null).body().contains("<script src=\"static/js/main.9a80bc91.chunk.js\">"));
    }

    private static JsonNode exportedPlan() throws Exception {
        return json(send("GET", "/api/dataset/export", null));
    }

    private static JsonNode json(HttpResponse<String> response) throws Exception {
        // The body is passed as the failure message, so an unexpected status shows the server's
        // reply.
        assertEquals(200, response.statusCode(), response.body());
        return JSON.readTree(response.body());
    }

    private static HttpResponse<String> send(String method, String path, String body) throws Exception {
        // The JSON content type is sent on every request, including ones without a body.
        HttpRequest request = HttpRequest.newBuilder(uri(path)).header("Content-Type", "application/json")
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body))
                .build();
        return CLIENT.send(request, HttpResponse.BodyHandlers.ofString());
    }

    private static URI uri(String path) {
        // The port comes from the same system property the application reads. If it is unset, the
        // URI contains "null" and every request fails.
        return URI.create("http://localhost:" + System.getProperty("quarkus.http.port") + path);
    }
}
