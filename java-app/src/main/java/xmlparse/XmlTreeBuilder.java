/*
 * Turns a token stream into a jsoup Document using XML rules. initParse puts the document at the
 * bottom of the open-element stack, and process then routes each token. Start tags are appended
 * and pushed unless self-closing, and end tags pop the stack back to their matching element. Text,
 * comments and doctypes are appended as leaf nodes. Unmatched end tags are dropped.
 */
package xmlparse;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.TextNode;
import org.jsoup.nodes.XmlDeclaration;

import java.io.Reader;
import java.io.StringReader;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

public class XmlTreeBuilder extends TreeBuilder {
    public static final int SCOPE_DEPTH_LIMIT = 256;

    private void insert(org.jsoup.nodes.Node node) {
        currentElement().appendChild(node);
    }

    @Override
    public ParseSettings defaultPreserveWhitespace() {
        return ParseSettings.preserveCase;
    }

    @Override
    @ParametersAreNonnullByDefault
    public void initParse(Reader input, String baseUri, ParseContext context) {
        super.initParse(input, baseUri, context);
        // The document is pushed first, so it stays below every element that start tags push.
        stack.add(this.doc);
        // XML syntax with XHTML escaping and no pretty-printing, so output keeps text and
        // whitespace as parsed.
        this.doc.outputSettings().syntax(Document.OutputSettings.Syntax.xml).escapeMode(org.jsoup.nodes.Entities.EscapeMode.xhtml).prettyPrint(false);
    }

    @Override
    public List<org.jsoup.nodes.Node> parseFragment(String inputFragment, org.jsoup.nodes.Element context, String baseUri, ParseContext preserveCase) {
        // The context element is not used. The fragment is parsed like a whole document, and the
        // document's top-level nodes are returned.
        return parseFragmentInput(inputFragment, baseUri, preserveCase);
    }

    @Override
    public boolean process(Token token) {
        // Always returns true. EOF needs no action, and any other unexpected type is only logged.
        switch (token.type) {
            case StartTag:
                insertStartTag(token.asStartTag());
                break;
            case EndTag:
                popToEndTag(token.asEndTag());
                break;
            case Comment:
                insertComment(token.asComment());
                break;
            case Character:
                insertCharacter(token.asCharacter());
                break;
            case Doctype:
                insertDoctype(token.asDoctype());
                break;
            case EOF:
                break;
            default:
                helper.Logger.error("Unexpected token type: " + token.type);
        }
        return true;
    }

    public org.jsoup.nodes.Element insertStartTag(Token.StartTagToken startTag) {
        Tag tag = tagFor(startTag.name(), settings);
        if (startTag.hasAttributes()) {
            startTag.attributes.deduplicate(settings);
        }
        org.jsoup.nodes.Element el = new org.jsoup.nodes.Element(tag, null, settings.normalizeAttributes(startTag.attributes));
        insert(el);
        // A self-closing element is not pushed, so the content that follows becomes its sibling.
        // Only tags not already known are marked self-closing.
        if (startTag.isSelfClosing()) {
            if (!tag.isKnownTag()) {
                tag.setSelfClosing();
            }
        } else {
            stack.add(el);
        }
        return el;
    }

    public void insertCharacter(Token.CharacterToken characterToken) {
        org.jsoup.nodes.Node node;
        String data = characterToken.getData();
        // CDATA sections stay CDATA nodes, so they are written back as CDATA.
        if (characterToken.isCData()) {
            node = new org.jsoup.nodes.CDataNode(data);
        } else {
            node = new TextNode(data);
        }
        insert(node);
    }

    public void insertComment(Token.CommentToken commentToken) {
        org.jsoup.nodes.CommentNode comment = new org.jsoup.nodes.CommentNode(commentToken.getData());
        org.jsoup.nodes.LeafNode insert = comment;
        // A bogus comment that reads as an XML declaration, such as <?xml version="1.0"?>, becomes
        // an XmlDeclaration when the conversion succeeds. Otherwise the plain comment is kept.
        if (commentToken.bogus && comment.isXmlDeclaration()) {
            XmlDeclaration decl = comment.asXmlDeclaration();
            if (decl != null) {
                insert = decl;
            }
        }
        insert(insert);
    }

    public void insertDoctype(Token.DoctypeToken token) {
        org.jsoup.nodes.DocumentType doctypeNode = new org.jsoup.nodes.DocumentType(settings.normalizeTag(token.getName()), token.getPublicIdentifier(), token.getSystemIdentifier());
        doctypeNode.setPubSysKey(token.getPubSysKey());
        insert(doctypeNode);
    }

    @Override
    public XmlTreeBuilder newInstance() {
        return new XmlTreeBuilder();
    }

    public Document parse(Reader input, String baseUri) {
        return parse(input, baseUri, new ParseContext(this));
    }

    public Document parse(String input, String baseUri) {
        return parse(new StringReader(input), baseUri, new ParseContext(this));
    }

    public List<org.jsoup.nodes.Node> parseFragmentInput(String input, String baseUri, ParseContext context) {
        initParse(new StringReader(input), baseUri, context);
        runParser();
        return this.doc.getChildNodes();
    }

    public final void popToEndTag(Token.EndTagToken endTag) {
        String name = settings.normalizeTag(endTag.name);
        int bottom = 0;
        int top = this.stack.size() - 1;
        // only the topmost 257 open elements are searched
        if (top >= 256) {
            // With 300 open entries, top is 299 and bottom is 43, so indexes 299 down to 43 are
            // compared. A match deeper than that is treated as absent.
            bottom = top - 256;
        }
        org.jsoup.nodes.Element found = null;
        int pos = top;
        while (true) {
            if (pos < bottom) {
                break;
            } else if (this.stack.get(pos).nodeName().equals(name)) {
                found = this.stack.get(pos);
                break;
            } else {
                pos--;
            }
        }
        if (found == null) {
            // When no open element has this name, the end tag is ignored and the stack is left
            // unchanged.
            return;
        }
        // Pops from the top down to and including the match. For example, stack [doc, a, b, c]
        // with </a> removes c, b and a, leaving doc.
        for (int pos2 = this.stack.size() - 1; pos2 >= 0; pos2--) {
            org.jsoup.nodes.Element next = this.stack.get(pos2);
            this.stack.remove(pos2);
            if (next == found) {
                return;
            }
        }
    }
}
