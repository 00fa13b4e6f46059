/*
 * Converts domain entities into Spring HATEOAS resources, singly, as a plain collection or as a
 * page, delegating each conversion to the supplied ResourceAssemblerSupport. Null or empty inputs
 * cannot be converted entity by entity, so they are built from resourceClass instead.
 */
package dev.valora.commons.springhateoasresourcesassembler.assembler;

import java.util.Arrays;

import org.springframework.data.domain.Page;
import org.springframework.data.web.PagedResourcesAssembler;
import org.springframework.hateoas.PagedResources;
import org.springframework.hateoas.ResourceSupport;
import org.springframework.hateoas.Resources;
import org.springframework.hateoas.core.EmbeddedWrappers;
import org.springframework.hateoas.mvc.ResourceAssemblerSupport;

public class ResourcesAssembler<S, D extends ResourceSupport> {

    private PagedResourcesAssembler<S> pagedResourcesAssembler;
    private ResourceAssemblerSupport<S, D> resourceAssemblerSupport;
    /**
     * Used only on the empty paths, where no entity exists to derive the resource type from.
     */
    private Class<D> resourceClass;

    public ResourcesAssembler(PagedResourcesAssembler<S> pagedResourcesAssembler, ResourceAssemblerSupport<S, D> resourceAssemblerSupport, Class<D> resourceClass){
        this.pagedResourcesAssembler = pagedResourcesAssembler;
        this.resourceAssemblerSupport = resourceAssemblerSupport;
        this.resourceClass = resourceClass;
    }

    public PagedResources<D> toResources(Page<S> page){
        // A non-null page with no content still takes the empty path, keeping its page metadata.
        if (page != null && page.hasContent()) {
            return pagedResourcesAssembler.toResource(page, resourceAssemblerSupport);
        } else {
            return (PagedResources<D>) toEmptyPagedResources(page);
        }
    }

    public D toResource(S entity){
        return resourceAssemblerSupport.toResource(entity);
    }

    public Resources<D> toResources(Iterable<S> entities){
        // Probing with a fresh iterator means entities must be iterable more than once, since
        // toResources iterates again.
        if (entities != null && entities.iterator().hasNext()) {
            return new Resources<>(resourceAssemblerSupport.toResources(entities));
        } else {
            return (Resources<D>) toEmptyResources();
        }
    }

    private PagedResources<?> toEmptyPagedResources(Page<S> page) {
        // A null page is swapped for Page.empty(), giving zeroed page metadata.
        return pagedResourcesAssembler.toEmptyResource(page == null ? Page.<S>empty() : page, resourceClass);
    }

    // An empty embedded collection keeps the resource's relation name in the output
    private Resources<?> toEmptyResources(){
        return new Resources<>(Arrays.<Object>asList(new EmbeddedWrappers(false).emptyCollectionOf(resourceClass)));
    }

}
