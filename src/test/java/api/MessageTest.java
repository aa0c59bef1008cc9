/*
 * Plays a two-user exchange through the message tasks. User 102 asks user 101 a question and user
 * 101 replies. The test then reads the shared inbox line, the conversation from each side and a
 * single message. It finishes by deleting one message and then the whole conversation.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import model.business.Credential;
import model.business.DraftedMessage;
import model.business.IncomingMessage;
import model.business.MessageCategory;
import model.business.MessageLine;
import model.business.OnlineMessage;
import model.business.SentMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageTest extends StandIns {
	@Test
	public void twoUsersWriteReadAndDeleteTheirConversation() {
		Credential budi = signIn("budi", "rahasia"), sari = signIn("sari", "kunci");
		// Each credential writes to the other user's id; the question carries BB tags, so the
		// plain body can be checked against the tagged one.
		String question = call(new CreateMessage(context(), sari, draft("101", MessageCategory.QUESTION, "Masih [b]ada[/b]?")));
		String reply = call(new CreateMessage(context(), budi, draft("102", MessageCategory.NORMAL_MESSAGE, "Masih, silakan")));

		MessageLine line = null;
		// Picks user 101's inbox line whose partner is user 102; the inbox may hold other lines.
		for (MessageLine each : call(new GetInbox(context(), budi))) {
			if (each.getPartnerID().equals("102")) line = each;
		}
		assertEquals("Sari Dewi", line.getPartnerName());
		assertEquals("101", line.getUserID());

		ArrayList<OnlineMessage> conversation = call(new ListConversation(context(), budi, line.getId()));
		assertEquals(2, conversation.size());
		// From user 101's side the conversation is oldest first: the question arrives as an
		// IncomingMessage and the reply as a SentMessage.
		IncomingMessage incoming = (IncomingMessage) conversation.get(0);
		assertEquals(question, incoming.getId());
		assertEquals("102", incoming.getSenderID());
		// The plain body is the BB body with its bracket tags stripped, so "Masih [b]ada[/b]?"
		// becomes "Masih ada?".
		assertEquals("Masih ada?", incoming.getBody());
		assertEquals("Masih [b]ada[/b]?", incoming.getBodyBB());
		assertEquals(MessageCategory.QUESTION, incoming.getCategory());
		assertEquals("Sari Dewi", incoming.getSenderName());
		SentMessage sent = (SentMessage) conversation.get(1);
		assertEquals(reply, sent.getId());
		assertEquals("102", sent.getReceiverID());

		// GetMessage needs only the line's id, so a bare MessageLine carrying the reply's id is
		// enough.
		MessageLine one = new MessageLine();
		one.setId(reply);
		OnlineMessage read = call(new GetMessage(context(), sari, one));
		// Read by user 102, its receiver, the reply is an IncomingMessage.
		assertTrue(read instanceof IncomingMessage);
		assertEquals("Masih, silakan", read.getBody());

		// After user 101 deletes the question, user 102 still sees one message, the reply.
		// Deleting the conversation from that side then removes the line from user 101's inbox
		// too.
		assertEquals(question, call(new DeleteMessage(context(), budi, question)));
		assertEquals(1, call(new ListConversation(context(), sari, line.getId())).size());
		assertEquals(line.getId(), call(new DeleteConversation(context(), sari, line.getId())));
		for (MessageLine each : call(new GetInbox(context(), budi))) {
			assertFalse(each.getId().equals(line.getId()));
		}
	}

	private static DraftedMessage draft(String receiverID, MessageCategory category, String bodyBB) {
		DraftedMessage draft = new DraftedMessage();
		draft.setReceiverID(receiverID);
		draft.setCategory(category);
		draft.setBodyBB(bodyBB);
		return draft;
	}
}
