/*
 * Writes a weights file into a temporary MlFiles directory, has ScreenActionDispatcher load it for
 * a slave whose use case is "MTML", and checks the loaded weight. It then passes a throwable for
 * RuleModel to ShieldManager and loads the same file again, expecting no model and a normal
 * return.
 */
package com.applovin.exoplayer2.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import ml.MlFiles;
import ml.ModelRegistry;
import ml.RuleModel;
import org.junit.Test;
import shield.ShieldManager;

public class RuleWeightsTest {
    @Test
    public void weightsMakeAModelAndAnUnreadableKeyMappingMakesNoneWithoutACrash() throws Exception {
        MlFiles.dir = Files.createTempDirectory("ml").toFile();
        byte[] json = "{\"w\":[1]}".getBytes(StandardCharsets.UTF_8);
        File file = new File(MlFiles.dir, "weights");
        // The layout is a 4-byte little-endian length of the JSON header, the header, then the raw
        // floats: {"w":[1]} is 9 bytes, so the file is 4 + 9 + 4 = 17 bytes, and the float 2
        // becomes w's first value.
        Files.write(file.toPath(), ByteBuffer.allocate(8 + json.length).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(json.length).put(json).putFloat(2f).array());
        ModelRegistry.Slave slave = new ModelRegistry.Slave();
        slave.useCase = "MTML";
        new ScreenActionDispatcher(List.of(slave), 0).onDownloaded(file);
        assertEquals(2f, slave.model.weights.get("w").data[0], 0f);
        slave.model = null;
        // The flag is set only around this call; the second load below then leaves the slave's
        // model null.
        ShieldManager.enabled = true;
        ShieldManager.handleThrowable(RuleModel.class, new IllegalStateException());
        ShieldManager.enabled = false;
        new ScreenActionDispatcher(List.of(slave), 0).onDownloaded(file);
        assertNull(slave.model);
    }
}
