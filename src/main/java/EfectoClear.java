/*
 * Fills the whole back buffer of a FrameGrafico with one 16-bit value taken from ms, under the
 * frame's lock. init, end and the other methods only set or report the bOk flag.
 */
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferUShort;

// Efecto de limpiado
public class EfectoClear implements Efecto
{
  public void init()
  {
    end();
    
    bOk = true;
  }
  
  public void end()
  {
    if(isOk() == true)
    {
      bOk = false;
    }
  }
  
  public void finalize() throws Throwable
  {
    end();
    
    super.finalize();
  }
  
  public final boolean isOk()
  {
    return bOk;
  }
  
  public boolean inicio()
  {
    return isOk();
  }
  
  public boolean fin()
  {
    return isOk();
  }
  
  public boolean run(FrameGrafico grafico, int ms)
  {
    if(isOk() == true && grafico.isOk() == true && grafico.lock() == true)
    {
      try
      {
        DataBuffer dataBuffer = grafico.imgBackBuffer.getRaster().getDataBuffer();
        final int iSize = dataBuffer.getSize();
        // The cast needs a frame initialised with an unsigned-short image type such as
        // TYPE_USHORT_565_RGB, or it throws ClassCastException.
        final short[] buffer = ((DataBufferUShort) dataBuffer).getData();
      
        // Four samples are written per pass, so iSize must be a multiple of 4.
        for( int X=0;
             X<iSize;
             X+=4 )
        {
          // The cast keeps the low 16 bits: ms = 70000 stores 70000 - 65536 = 4464.
          buffer[X+0] = (short) ms;
          buffer[X+1] = (short) ms;
          buffer[X+2] = (short) ms;
          buffer[X+3] = (short) ms;
        }
      }
      finally
      {
        grafico.unLock();
      }
    }
    
    return isOk();
  }
  
  
  boolean bOk = false;
}
// fin de class
