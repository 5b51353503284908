package com.talmelia.linodeapi.models;

import com.talmelia.linodeapi.abstracts.BaseModel;
import com.talmelia.linodeapi.models.data.TestEchoData;

/**
 * This model will return a really simple echo information.
 */
public class TestEcho extends BaseModel<TestEchoData> {

    /**
     * Hands its own class to BaseModel; the payload carries the echoed value.
     */
    public TestEcho() {
        super(TestEcho.class);
    }

}
