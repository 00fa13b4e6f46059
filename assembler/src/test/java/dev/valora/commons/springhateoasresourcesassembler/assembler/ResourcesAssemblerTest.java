/*
 * Tests that ResourcesAssembler turns single titles, pages and plain iterables into HATEOAS
 * resources, delegating each element to the supplied ResourceAssemblerSupport and paging to
 * PagedResourcesAssembler. One shared assembler serves every test. The book helper builds the
 * expected resource for a title. Empty or null inputs must yield a single embedded wrapper typed
 * to BookResource.
 */
package dev.valora.commons.springhateoasresourcesassembler.assembler;

import static org.junit.Assert.assertEquals;

import java.util.*;

import org.junit.Test;
import org.springframework.data.domain.*;
import org.springframework.data.web.PagedResourcesAssembler;
import org.springframework.hateoas.*;
import org.springframework.hateoas.core.EmbeddedWrapper;
import org.springframework.hateoas.mvc.ResourceAssemblerSupport;
import org.springframework.web.util.UriComponentsBuilder;

public class ResourcesAssemblerTest {

    public static class BookResource extends ResourceSupport {
    }

    /**
     * The PagedResourcesAssembler gets a null resolver and a fixed "/books" base URI; the
     * anonymous support maps each title through book, so expected and produced resources compare
     * equal by their links.
     */
    private final ResourcesAssembler<String, BookResource> assembler = new ResourcesAssembler<>(
            new PagedResourcesAssembler<>(null, UriComponentsBuilder.fromUriString("/books").build()),
            new ResourceAssemblerSupport<String, BookResource>(Object.class, BookResource.class) {
                @Override
                public BookResource toResource(String title) {
                    return book(title);
                }
            }, BookResource.class);

    private static BookResource book(String title) {
        BookResource resource = new BookResource();
        resource.add(new Link("/books/" + title));
        return resource;
    }

    @Test
    public void toResourceUsesTheCallersAssembler() {
        assertEquals(book("a"), assembler.toResource("a"));
    }

    @Test
    public void toResourcesOfPage() {
        // Page index 1 of size 2 over 5 elements gives metadata size 2, number 1, total 5 and
        // ceil(5/2) = 3 pages.
        PagedResources<BookResource> page = assembler.toResources(new PageImpl<>(Arrays.asList("c", "d"), PageRequest.of(1, 2), 5));
        assertEquals(Arrays.asList(book("c"), book("d")), new ArrayList<>(page.getContent()));
        assertEquals(new PagedResources.PageMetadata(2, 1, 5, 3), page.getMetadata());
        assertEmptyWrapper(assembler.toResources(Page.<String>empty()));
        // The cast selects the Page overload for a null argument.
        assertEmptyWrapper(assembler.toResources((Page<String>) null));
    }

    @Test
    public void toResourcesOfIterable() {
        assertEquals(Arrays.asList(book("a"), book("b")), new ArrayList<>(assembler.toResources(Arrays.asList("a", "b")).getContent()));
        assertEmptyWrapper(assembler.toResources(Collections.<String>emptyList()));
    }

    /**
     * The cast assumes the only element is an EmbeddedWrapper; its rel target type must be
     * BookResource.
     */
    private static void assertEmptyWrapper(Resources<?> resources) {
        assertEquals(1, resources.getContent().size());
        assertEquals(BookResource.class, ((EmbeddedWrapper) resources.getContent().iterator().next()).getRelTargetType());
    }
}
