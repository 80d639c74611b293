/*
 * Builds a tree of ASN.1 object identifiers under one root arc. Each constant is made with branch,
 * which appends the given arcs to its parent, so a child's full identifier is the parent's plus
 * that suffix. As interface fields they are implicitly public static final and are shared wherever
 * the interface is referenced or implemented.
 */
package app.oids2;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface OidConstants {

    // 1.3.36.3
    ASN1ObjectIdentifier root = new ASN1ObjectIdentifier("1.3.36.3");

    // 2.1
    ASN1ObjectIdentifier group21 = root.branch("2.1");

    // 2.2
    ASN1ObjectIdentifier group22 = root.branch("2.2");

    // 2.3
    ASN1ObjectIdentifier group23 = root.branch("2.3");

    // 3.1
    ASN1ObjectIdentifier group31 = root.branch("3.1");

    // 3.1.2
    ASN1ObjectIdentifier group31Two = group31.branch("2");

    // 3.1.3
    ASN1ObjectIdentifier group31Three = group31.branch("3");

    // 3.1.4
    ASN1ObjectIdentifier group31Four = group31.branch("4");

    // 3.2
    ASN1ObjectIdentifier group32 = root.branch("3.2");

    // 3.2.1
    ASN1ObjectIdentifier group32One = group32.branch("1");

    // 3.2.2
    ASN1ObjectIdentifier group32Two = group32.branch("2");

    // 3.2.8
    ASN1ObjectIdentifier group328 = root.branch("3.2.8");

    // 3.2.8.1
    ASN1ObjectIdentifier group3281 = group328.branch("1");

    // 3.2.8.1.1
    ASN1ObjectIdentifier group32811 = group3281.branch("1");

    // 3.2.8.1.1.1 to 3.2.8.1.1.14
    ASN1ObjectIdentifier group328111 = group32811.branch("1");
    /**
     * Each member of this run appends one more arc to group32811; for example, group328112 is
     * 1.3.36.3.3.2.8.1.1.2.
     */
    ASN1ObjectIdentifier group328112 = group32811.branch("2");
    ASN1ObjectIdentifier group328113 = group32811.branch("3");
    ASN1ObjectIdentifier group328114 = group32811.branch("4");
    ASN1ObjectIdentifier group328115 = group32811.branch("5");
    ASN1ObjectIdentifier group328116 = group32811.branch("6");
    ASN1ObjectIdentifier group328117 = group32811.branch("7");
    ASN1ObjectIdentifier group328118 = group32811.branch("8");
    ASN1ObjectIdentifier group328119 = group32811.branch("9");
    ASN1ObjectIdentifier group3281110 = group32811.branch("10");

    /**
     * The run continues with two-digit arcs, so group3281114 is 1.3.36.3.3.2.8.1.1.14.
     */
    ASN1ObjectIdentifier group3281111 = group32811.branch("11");
    ASN1ObjectIdentifier group3281112 = group32811.branch("12");
    ASN1ObjectIdentifier group3281113 = group32811.branch("13");
    ASN1ObjectIdentifier group3281114 = group32811.branch("14");
}
