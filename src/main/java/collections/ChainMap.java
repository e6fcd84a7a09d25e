/*
 * Keeps key/value nodes in a doubly linked list in insertion order and finds keys by scanning from
 * the head. Each iterator handed out by iterator() is stored as a weak key in the listener map,
 * and remove() passes the removed node to every registered listener before unlinking it, so live
 * iterators hear of removals. A put for a key already present keeps the old value and returns it.
 * Equality, hash code and string form are all built by walking that iterator.
 */
package collections;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class ChainMap implements Iterable {

    /**
     * Weak keys let an iterator drop out of this map once nothing else holds it; the Boolean
     * values are never read here.
     */
    public final WeakHashMap listeners = new WeakHashMap();
    public Node head;
    public Node tail;
    public int size = 0;

    /**
     * Walks from head to tail, so cost grows with size; a subclass may replace this with an index
     * lookup, and put and remove both rely on it.
     */
    public Node findNode(Object obj) {
        Node node = this.head;
        while (node != null && !node.key.equals(obj)) {
            node = node.next;
        }
        return node;
    }

    /**
     * Returns null when a node is appended, or the existing value when the key is already present,
     * leaving that value unchanged.
     */
    public Object put(Object obj, Object obj2) {
        Node findNode = findNode(obj);
        if (findNode != null) {
            return findNode.value;
        }
        Node node = new Node(obj, obj2);
        this.size++;
        Node last = this.tail;
        if (last == null) {
            this.head = node;
            this.tail = node;
        } else {
            last.next = node;
            node.prev = last;
            this.tail = node;
        }
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ChainMap)) {
            return false;
        }
        ChainMap chainMap = (ChainMap) obj;
        if (this.size != chainMap.size) {
            return false;
        }
        Iterator it = iterator();
        Iterator it2 = chainMap.iterator();
        while (it.hasNext() && it2.hasNext()) {
            Object next = it.next();
            Object next2 = it2.next();
            if ((next == null && next2 != null) || (next != null && !next.equals(next2))) {
                return false;
            }
        }
        return (it.hasNext() || it2.hasNext()) ? false : true;
    }

    public Object remove(Object obj) {
        Node findNode = findNode(obj);
        if (findNode == null) {
            return null;
        }
        this.size--;
        Map map = this.listeners;
        if (!map.isEmpty()) {
            // Listeners are told before the links change, so each still sees the removed node
            // joined to its neighbours.
            for (Listener onNodeRemoved : (Set<Listener>) map.keySet()) {
                onNodeRemoved.onNodeRemoved(findNode);
            }
        }
        Node node = findNode.prev;
        if (node != null) {
            node.next = findNode.next;
        } else {
            this.head = findNode.next;
        }
        node = findNode.next;
        if (node != null) {
            node.prev = findNode.prev;
        } else {
            this.tail = findNode.prev;
        }
        // Clearing the removed node's links stops it from pointing back into the list.
        findNode.next = null;
        findNode.prev = null;
        return findNode.value;
    }

    @Override
    public final int hashCode() {
        Iterator it = iterator();
        int i = 0;
        while (it.hasNext()) {
            // Summing entry hashes makes the result independent of order, while equals still
            // compares entries in order.
            i += ((Map.Entry) it.next()).hashCode();
        }
        return i;
    }

    @Override
    public final Iterator iterator() {
        // Every call registers a new iterator as a removal listener, so equals, hashCode and
        // toString also add entries to the weak map.
        NodeIterator nodeIterator = new NodeIterator(this.head, this.tail, 0);
        this.listeners.put(nodeIterator, Boolean.FALSE);
        return nodeIterator;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("[");
        Iterator it = iterator();
        while (it.hasNext()) {
            stringBuilder.append(((Map.Entry) it.next()).toString());
            if (it.hasNext()) {
                stringBuilder.append(", ");
            }
        }
        return stringBuilder.append("]").toString();
    }
}
