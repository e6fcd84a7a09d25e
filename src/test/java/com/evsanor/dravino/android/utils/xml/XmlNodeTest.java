package com.evsanor.dravino.android.utils.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reading a delivery-queue answer the way HttpRequestHelper and DqRequestHelper do. */
@RunWith(RobolectricTestRunner.class)
public class XmlNodeTest {

    private static XmlNode parse(String xml) throws Exception {
        return new XmlNode(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void readsResponseAndCommand() throws Exception {
        XmlNode root = parse("<nd version='1.0'><command name='reload_catalog'><data> 42 </data></command>"
                + "<response><error-code>617</error-code><issue cid='abc'/></response></nd>");
        assertEquals("nd", root.getName());
        assertEquals(2, root.getChildren().size());
        XmlNode command = root.getChild("command");
        assertEquals("reload_catalog", command.getAttribute("name"));
        assertEquals("42", command.getChild(0).getValue());
        XmlNode response = root.getChild("response");
        assertTrue(response.hasChild("error-code"));
        assertEquals("617", response.getChildValue("error-code"));
        assertEquals("abc", root.findNode("issue").getAttribute("cid"));
    }

    @Test
    public void missingElementsGiveAnEmptyNode() throws Exception {
        XmlNode root = parse("<nd><response/></nd>");
        assertFalse(root.getChild("response").hasChild("error-message"));
        assertTrue(root.getChild("command").isNullNode());
        assertTrue(root.findNode("missing").getChild("deeper").isNullNode());
        assertNull(root.getChildValue("command"));
        assertNull(root.getChild("response").getAttribute("id"));
    }
}
